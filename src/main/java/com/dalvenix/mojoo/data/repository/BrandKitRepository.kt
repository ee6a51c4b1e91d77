/*
 * Passes brand-kit reads and writes to BrandKitDao. Reads return the DAO's LiveData for a given
 * type. Inserts and deletes wrap the DAO call in Completable.fromRunnable, so the call runs only
 * when ExtractorDispatcher.subscribeOnIo subscribes to that Completable.
 */
package com.dalvenix.mojoo.data.repository

import androidx.lifecycle.LiveData

import com.dalvenix.mojoo.data.local.dao.BrandKitDao
import com.dalvenix.mojoo.data.model.BrandKit

import io.reactivex.rxjava3.core.Completable

import app.animation.ExtractorDispatcher

import javax.inject.Inject

class BrandKitRepository @Inject constructor(brandKitDao: BrandKitDao){
    var brandKitDao: BrandKitDao = brandKitDao

    fun getAllBrandKit(type: Int): LiveData<List<BrandKit>> {
        return brandKitDao.getAllBrandKit(type)
    }

    fun insertBrandKit(brandKit: BrandKit) {
        ExtractorDispatcher.subscribeOnIo(
            Completable.fromRunnable { brandKitDao.insertBrandKit(brandKit) })

    }


    fun deleteBrandKit(brandKit: BrandKit) {

        ExtractorDispatcher.subscribeOnIo(
            Completable.fromRunnable { brandKitDao.deleteBrandKit(brandKit) })
    }

    companion object {
        /**
         * The body of deleteBrandKit's runnable, for the merged dispatcher classes.
         */
        @JvmStatic
        fun callDeleteBrandKit(repository: BrandKitRepository, brandKit: BrandKit) {
            // Calls the DAO synchronously on the caller's thread, with no Completable or
            // dispatcher involved.
            repository.brandKitDao.deleteBrandKit(brandKit)
        }
    }
}
