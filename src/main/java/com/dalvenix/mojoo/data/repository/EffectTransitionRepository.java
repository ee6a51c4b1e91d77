/*
 * Serves effects, transitions and filters from their DAOs and refreshes effects and transitions
 * from the remote APIs. The API key comes from Firebase Remote Config, and the stored list is read
 * on the caller's thread when the method is called; only the network result is mapped later. With
 * an empty store or forceRefresh, the server list becomes the result and is inserted whole. With
 * refresh alone, the server list is sorted by id and compared index by index with the stored list,
 * and newer versions win. The Singles set no scheduler, so callers choose the threads.
 */
package com.dalvenix.mojoo.data.repository;

import android.annotation.SuppressLint;

import com.dalvenix.mojoo.data.local.dao.EffectDao;
import com.dalvenix.mojoo.data.local.dao.FilterDao;
import com.dalvenix.mojoo.data.local.dao.TransitionDao;
import com.dalvenix.mojoo.data.model.Effect;
import com.dalvenix.mojoo.data.model.Filter;
import com.dalvenix.mojoo.data.model.ItemEffect;
import com.dalvenix.mojoo.data.model.ItemTransition;
import com.dalvenix.mojoo.data.model.Transition;
import com.dalvenix.mojoo.data.remote.EffectApi;
import com.dalvenix.mojoo.data.remote.TransitionApi;
import com.dalvenix.mojoo.utils.ListEffectTransition;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class EffectTransitionRepository {

    private final EffectDao effectDao;
    private final EffectApi effectApi;
    private final TransitionDao transitionDao;
    private final TransitionApi transitionApi;
    private final FilterDao filterDao;

    @Inject
    public EffectTransitionRepository(EffectApi effectApi, EffectDao effectDao, TransitionApi transitionApi, TransitionDao transitionDao, FilterDao filterDao) {
        this.effectApi = effectApi;
        this.effectDao = effectDao;
        this.transitionApi = transitionApi;
        this.transitionDao = transitionDao;
        this.filterDao = filterDao;
    }

    /**
     * fromCallable defers the DAO read until subscription and runs it on the subscribing thread.
     */
    public Single<ItemEffect> getAllEffect() {
        return Single.fromCallable(() -> {
            return new ItemEffect(effectDao.getAllEffect());
        });
    }

    /**
     * The stored transitions, read on the caller's thread.
     */
    public static ItemTransition loadTransitions(EffectTransitionRepository repository) {
        return new ItemTransition(repository.transitionDao.getAllTransition());
    }

    public Single<ItemTransition> getAllTransition() {
        return Single.fromCallable(() -> {
            return new ItemTransition(transitionDao.getAllTransition());
        });
    }

    /**
     * Runs on the calling thread. The first call on an empty table seeds it with the built-in
     * filter list and returns those filters in built-in order; later calls return the stored
     * filters reversed.
     */
    public List<Filter> getAllFilterFromDb() {
        List<Filter> listFilterDb = filterDao.getAllFilter();
        if (listFilterDb.isEmpty()) {
            ArrayList<Filter> listFilter = ListEffectTransition.INSTANCE.listFilter();
            filterDao.insert(listFilter);
            // Appends to the list the DAO returned, so that list has to be mutable.
            listFilterDb.addAll(listFilter);
            return listFilterDb;
        } else {
            Collections.reverse(listFilterDb);
            return listFilterDb;
        }
    }

    @SuppressLint("CheckResult")
    public Single<ItemEffect> getListEffectFromServer(boolean refresh, boolean forceRefresh) {
        // Read when this method is called, not on subscription, like the stored list below, so
        // both stay fixed for this Single.
        String key = FirebaseRemoteConfig.getInstance().getString("api_key_trans_effect");
        List<Effect> listEffectDb = effectDao.getAllEffect();
        // refresh only picks the network path; the branch inside map tells a full replace (empty
        // store or forceRefresh) from a merge.
        if (listEffectDb.isEmpty() || refresh || forceRefresh) {
            return effectApi.getEffects(key).map((t) -> {
                ArrayList<Effect> list = new ArrayList<>();
                if (listEffectDb.isEmpty() || forceRefresh) {
                    for (Effect e : t.getListEffects()) {
                        effectDao.insert(e);
                        list.add(e);
                    }
                } else {
                    //Kiểm tra với getIdTrans và getVersion xem trong list có gì update không
                    Collections.sort(t.getListEffects(), (left, right) -> left.getIdEffect() - right.getIdEffect());
                    // Example: stored [1 v1, 2 v1] and server sorted [1 v1, 2 v2, 3 v1]. Index 0
                    // keeps stored 1, index 1 inserts and returns server 2, and index 2 is past
                    // the store, so 3 is inserted. Stored entries past the server's length are
                    // left out of the result.
                    for (int i = 0; i < t.getListEffects().size(); i++) {
                        Effect effectApi = t.getListEffects().get(i);
                        // Entries are paired by position, not by id; when the ids at an index
                        // differ, the stored entry is kept.
                        if (i < listEffectDb.size()) {
                            Effect effectDalDb = listEffectDb.get(i);
                            //Nếu id Trans bằng nhau, kiểm tra version
                            if (effectApi.getIdEffect() == effectDalDb.getIdEffect()
                                    && effectApi.getVersion() > effectDalDb.getVersion()) { //trong tường hợp trùng id, version mới lớn hơn version cũ
                                //update effectApi ở vị trí đang xét
                                effectDao.insert(effectApi);
                                //add lại effectApi ở vị trí đang xét
                                list.add(effectApi);
                            } else {
                                // Also taken when versions are equal or the stored one is newer,
                                // so a merge never lowers a stored version.
                                list.add(effectDalDb);
                            }
                        } else {
                            //insert list to db
                            effectDao.insert(effectApi);
                            //add list to return
                            list.add(effectApi);
                        }
                    }
                }
                //chưa kiểm tra giữa list local và list server. cần kiểm ở chỗ khác.
                return new ItemEffect(list);
            });
        } else {
            return Single.fromCallable(() -> {
                return new ItemEffect(listEffectDb);
            });
        }
    }

    @SuppressLint("CheckResult")
    public Single<ItemTransition> getListTransitionFromServer(boolean refresh, boolean forceRefresh) {
        // Same flow as getListEffectFromServer with the transition DAO and API, except that here
        // the stored list is read before the key.
        List<Transition> listTransitionDb = transitionDao.getAllTransition();
        String key = FirebaseRemoteConfig.getInstance().getString("api_key_trans_effect");
        if (listTransitionDb.isEmpty() || refresh || forceRefresh) {
            return transitionApi.getTransition(key).map((t) -> {
                ArrayList<Transition> list = new ArrayList<>();
                if (listTransitionDb.isEmpty() || forceRefresh) {
                    for (Transition transitionApi : t.getListTransition()) {
                        list.add(transitionApi);
                        transitionDao.insert(transitionApi);
                    }
                } else {
                    //Kiểm tra với getIdTrans và getVersion xem trong list có gì update không
                    Collections.sort(t.getListTransition(), (left, right) -> {
                        return left.getIdTransition() - right.getIdTransition();
                    });
                    for (int i = 0; i < t.getListTransition().size(); i++) {
                        Transition transitionApi = t.getListTransition().get(i);
                        if (i < listTransitionDb.size()) {
                            Transition transitionDalDb = listTransitionDb.get(i);
                            //Nếu id Trans bằng nhau, kiểm tra version
                            if (transitionApi.getIdTransition() == transitionDalDb.getIdTransition()
                                    && transitionApi.getVersion() > transitionDalDb.getVersion()) { //trong tường hợp trùng id, version mới lớn hơn version cũ
                                //xoá transitionDalDb trong list
                                list.remove(transitionDalDb);
                                //add lại transitionApi ở vị trí đang xét
                                list.add(i, transitionApi);
                                //update transitionApi ở vị trí đang xét
                                transitionDao.insert(transitionApi);
                            } else {
                                // Kept when the ids at this index differ or the server version is
                                // not newer.
                                list.add(transitionDalDb);
                            }
                        } else {
                            //add list to return
                            list.add(transitionApi);
                            //insert list to db
                            transitionDao.insert(transitionApi);
                        }
                    }
                }
                return new ItemTransition(list);
            });
        } else {
            // Wraps the list read above; no second query is made.
            return Single.fromCallable(() -> {
                return new ItemTransition(listTransitionDb);
            });
        }
    }

    // Statics for the merged dispatcher classes (app.*): the bodies of the lambdas above.

    public static Object fromList(List<Effect> list) {
        return new ItemEffect(list);
    }

    public static Object loadEffectTransitions(List<Transition> list) {
        return new ItemTransition(list);
    }

    /**
     * The same ascending-id order the effect merge sorts the server list into.
     */
    public static int compareEffects(Effect left, Effect right) {
        return left.getIdEffect() - right.getIdEffect();
    }

    public static int compareTransitions(Transition left, Transition right) {
        return left.getIdTransition() - right.getIdTransition();
    }
}
