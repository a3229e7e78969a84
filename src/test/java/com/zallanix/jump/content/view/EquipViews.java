/*
 * Recursive view searches and navigation steps shared by the equipment, materials and QR tests.
 * Every look-up walks the tree depth-first from the given root and returns the first match in
 * child order, or null when nothing matches. The predicates select views by class, by exact text,
 * or by the class of their click or touch listener, which is read through Robolectric shadows.
 * equipPage, openEquip and openDialog build on these searches and assert along the way, so a
 * caller gets a loaded page, an open detail or a shown dialog, or else the test fails.
 */
package com.zallanix.jump.content.view;

import static com.zallanix.jump.AppHarness.*;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.ui.EquipDetailView;

/** Steps and view look-ups the equipment, materials and QR tests share. */
final class EquipViews {
    /**
     * The root is tested before its children, so a matching root is returned even when its
     * descendants also match.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> c) {
        return (T) find(v, c::isInstance);
    }

    static View withText(View v, String text) {
        // The whole text must be equal, so a partial or differently cased label gives null.
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** The view whose click listener is of the given class. */
    static View clickedBy(View v, Class<?> listener) {
        // A view without a click listener yields null, which isInstance always rejects.
        return find(v, x -> listener.isInstance(Shadows.shadowOf(x).getOnClickListener()));
    }

    static View touchedBy(View v, Class<?> listener) {
        return find(v, x -> listener.isInstance(Shadows.shadowOf(x).getOnTouchListener()));
    }

    /** The EQUIP page, opened from the menu, with its first page of equipment loaded. */
    static EquipList equipPage() {
        // Takes the first EquipList found in the window of the page opened by openPage(4).
        EquipList list = find(openPage(4).getWindow().getDecorView(), EquipList.class);
        assertTrue(waitFor(() -> !list.itemList.isEmpty()));
        return list;
    }

    /** Taps the list row of that equipment and returns the detail it opened. */
    static EquipDetailView openEquip(EquipList list, String equipNo) {
        for (int i = 0; i < list.itemList.size(); i++)
            if (equipNo.equals(list.itemList.get(i).getEquip_no()))
                list.listView.performItemClick(list.adapter.getView(i, null, list.listView), i + 1, i);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        return (EquipDetailView) list.getChildAt(2);
    }

    /** Clicks the view with that listener under root; returns the dialog of that type it showed. */
    static <T extends Dialog> T openDialog(View root, Class<?> listener, Class<T> type) {
        clickedBy(root, listener).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanning runs from the newest shown dialog backwards, so the dialog this click opened
        // wins over older dialogs of the same type.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
