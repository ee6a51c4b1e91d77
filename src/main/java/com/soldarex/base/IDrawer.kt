package com.soldarex.base

import android.graphics.SurfaceTexture

/**
 * Callers cannot rely on getSurfaceTexture invoking its callback, since the default ignores it.
 */
interface IDrawer {
    /**
     * View 尺寸发送变化，重新计算世界尺寸
     * @param worldW 世界尺寸宽度
     * @param worldH 世界尺寸高度
     */
    fun setWorldSize(worldW:Int, worldH:Int)

    /**
     * 设置视频帧尺寸
     * @param videoW 视频帧宽度
     * @param videoH 视频帧高度
     */
    fun setVideoSize(videoW:Int, videoH:Int)

    /**
     * View 销毁，释放资源
     */
    fun release()

    /** Hands the drawer's SurfaceTexture to [cb]; the default does nothing. */
    fun getSurfaceTexture(cb:(st: SurfaceTexture)->Unit){}
}
