/*
 * Downloads one image from the test server with ApiClient.downloadFiles into a temporary folder
 * and checks the saved path and bytes. The OkDownload folder is set first, the callback collects
 * each path it receives, and the test idles until one arrives before comparing that file with the
 * stub image the server serves.
 */
package com.bridenix.mangovote.networkservice;

import com.bridenix.mangovote.TestApp;
import com.lzy.okserver.OkDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DownloadFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** As ZSLPublishActivity does for the images of an activity being edited. */
    @Test
    public void downloadedImagesAreSavedAndTheirPathsPassedOn() throws Exception {
        // Set before downloadFiles, because the test expects the saved file under this temporary
        // folder.
        OkDownload.getInstance().setFolder(folder.getRoot().getPath());
        final List<String> paths = new ArrayList<>();

        ApiClient.getInstance().downloadFiles(Collections.singletonList(server.baseUrl() + "/img/orange.png"),
                paths::add);
        TestApp.idleUntil(() -> !paths.isEmpty());

        // The saved file keeps the last segment of the URL as its name.
        assertEquals(Collections.singletonList(new File(folder.getRoot(), "orange.png").getPath()), paths);
        // Reads the stub image from the working directory so the saved copy can be compared byte
        // by byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/com/bridenix/server/img/orange.png").toPath()),
                Files.readAllBytes(new File(paths.get(0)).toPath()));
    }
}
