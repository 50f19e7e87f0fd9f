/*
 * Checks that every backend address DataUrls builds at run time parses as an http or https URL
 * with a host. It also checks that the request parameters reflect device and app state.
 */
package com.android.healper;

import android.app.Application;
import android.net.Uri;
import android.os.Build;

import com.Root.MyApplication;
import com.tordavex.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataUrlsTest {

    Application app = RuntimeEnvironment.getApplication();

    /** Every backend address is built at run time as a well-formed http(s) URL (structure only). */
    @Test
    public void urlsAreWellFormed() {
        // Nine addresses are checked for structure only. Their actual values are never compared.
        String[] urls = {DataUrls.addC(app), DataUrls.getC(app), DataUrls.updateC(app), DataUrls.getMultiC(app),
                DataUrls.getUrlAwimages(app), DataUrls.getUrlAwfile(app), DataUrls.getUrlAwdownload(app),
                DataUrls.getUrlAwstart(app), DataUrls.getUrlCresh(app)};
        for (String url : urls) {
            Uri uri = Uri.parse(url);
            // The scheme has to be exactly http or https, and the host must be neither missing nor
            // empty.
            assertTrue("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
            assertFalse(uri.getHost() == null || uri.getHost().isEmpty());
        }
    }

    /** getawstart carries the device's values; getimages asks one fewer when one image is stored. */
    @Test
    public void paramsCarryDeviceValues() {
        String model = Build.MODEL;
        // Build.MODEL is a static final field, so it is replaced through reflection. The finally
        // block restores it for other tests.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "TestModel42");
        try {
            String start = DataUrls.getawstart(app).toString();
            // The parameters must include the swapped-in model and the value 1.0.
            assertTrue(start.contains("=TestModel42") && start.contains("=1.0"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
        // With no image stored, the count sent equals the one asked for, 20.
        assertTrue(DataUrls.getimages(app, "0", "20").toString().contains("=20"));
        ((MyApplication) app).getImageData().add(new ImageData());
        // With one ImageData stored, the count becomes 20 - 1 = 19, and 20 no longer appears.
        String images = DataUrls.getimages(app, "0", "20").toString();
        assertTrue(images.contains("=19") && !images.contains("=20"));
    }
}
