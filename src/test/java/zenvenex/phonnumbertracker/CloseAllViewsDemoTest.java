package zenvenex.phonnumbertracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CloseAllViewsDemoTest {

    /** Starting the screen closes the task. */
    @Test
    public void finishesTask() {
        assertTrue(Robolectric.buildActivity(CloseAllViewsDemo.class).setup().get().isFinishing());
    }
}
