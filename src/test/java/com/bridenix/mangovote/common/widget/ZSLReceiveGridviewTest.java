/*
 * Tests the picture grid with a limit of 2 pictures. An add cell follows the pictures until the
 * limit is reached and opens a camera/gallery dialog. Picture cells report preview and delete
 * positions to the listener, which records each callback as a string in calls, so the tests
 * compare the exact order of callbacks.
 */
package com.bridenix.mangovote.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.mangovote.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZSLReceiveGridviewTest {

    private final List<String> calls = new ArrayList<>();
    private ZSLReceiveGridview grid;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new ZSLReceiveGridview(activity);
        // A fixed width of 480 gives the grid a real size to lay out in.
        activity.setContentView(grid, new FrameLayout.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The limit of 2 is passed here; at 2 pictures the add cell is gone.
        grid.init(activity, 2);
        grid.setSelectPictureListener(new ZSLReceiveGridview.OnPictureSelectListener() {
            @Override
            public void onTakePhoto() {
                calls.add("photo");
            }

            @Override
            public void onPickFromGallery() {
                calls.add("gallery");
            }

            @Override
            public void onPreview(int position) {
                calls.add("preview " + position);
            }

            @Override
            public void onDelete(int position) {
                calls.add("delete " + position);
            }
        });
    }

    /**
     * Builds a fresh cell view from the adapter instead of a laid-out child, so clicks on its
     * inner views reach the listeners the adapter sets.
     */
    private View cell(int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void addCellOffersCameraAndGalleryUntilTheLimit() {
        grid.setPictures(Arrays.asList(new ZSLUploadFileModel()));
        // One picture plus the add cell gives 2 cells.
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 is the add cell, so the click opens the camera/gallery dialog.
        grid.performItemClick(cell(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_camera).performClick();
        // The dialog is opened again, because choosing the camera closed it.
        grid.performItemClick(cell(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture).performClick();
        assertEquals(Arrays.asList("photo", "gallery"), calls);

        grid.setPictures(Arrays.asList(new ZSLUploadFileModel(), new ZSLUploadFileModel()));
        // Two pictures reach the limit, so the count is 2 with no add cell.
        assertEquals("no add cell at the limit", 2, grid.getAdapter().getCount());
    }

    @Test
    public void tappingAPicturePreviewsItAndItsCrossDeletesIt() {
        grid.setPictures(Arrays.asList(new ZSLUploadFileModel(), new ZSLUploadFileModel()));

        // With two pictures, position 1 is a picture, so the click previews it instead of opening
        // the dialog.
        grid.performItemClick(cell(1), 1, 1);
        // The cross on cell 0 reports delete with that cell's position.
        cell(0).findViewById(R.id.common_picture_delete).performClick();

        assertEquals(Arrays.asList("preview 1", "delete 0"), calls);
        assertEquals("one picture left and the add cell back", 2, grid.getAdapter().getCount());
    }
}
