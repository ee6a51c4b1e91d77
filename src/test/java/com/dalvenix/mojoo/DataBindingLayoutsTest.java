/*
 * Inflates every layout the data binding mapper registers and checks that each one yields a
 * binding whose public view and include fields are all set. Errors are collected per layout rather
 * than thrown, so one run reports every broken layout. The final asserts pin the layout count and
 * require the failure list to be empty.
 */
package com.dalvenix.mojoo;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout DataBinderMapperImpl registers, inflated as the screens do (DataBindingUtil.inflate
 * from an activity under the app theme, with the manifest's App): it yields its binding, and every
 * view and include the binding exposes is found in it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithAllItsViews() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(activity, R.style.AppTheme));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        List<String> failures = new ArrayList<>();
        // Sorting by tag keeps the failures in a fixed order from run to run.
        Map<String, Integer> layouts = new TreeMap<>(DataBinderMapperImpl.LayoutTagMap.layoutIdsByTag);
        for (Map.Entry<String, Integer> layout : layouts.entrySet()) {
            String name = layout.getKey();
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getValue(), parent, false);
                if (binding == null) {
                    failures.add(name + ": no binding");
                    continue;
                }
                // Only fields declared on the binding class's direct superclass are checked, and
                // of those only public fields of View or binding type count; an include shows up
                // as a binding.
                for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                    boolean bound = View.class.isAssignableFrom(field.getType())
                            || ViewDataBinding.class.isAssignableFrom(field.getType());
                    if (Modifier.isPublic(field.getModifiers()) && bound && field.get(binding) == null) {
                        failures.add(name + ": " + field.getName() + " not found");
                    }
                }
            } catch (RuntimeException | LinkageError e) {
                failures.add(name + ": " + e);
            }
        }
        // Pins the count at 101, so a layout dropped from or added to the mapper fails the test.
        assertEquals(101, layouts.size());
        // Comparing against an empty list prints every failure in the assertion message.
        assertEquals(List.of(), failures);
    }
}
