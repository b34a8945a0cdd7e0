/*
 * Unit tests of the shared ObservableManager that newInstance returns. Observers registered under
 * a tag receive the notify arguments as an array, and their return value is passed back to the
 * caller. received and observer belong to each test instance, and tearDown clears the shared
 * manager so registrations do not carry into the next test.
 */
package com.renvobex.a31monitorapp.observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ObservableManagerTest {
    private final List<Object[]> received = new ArrayList<>();
    private final Function<Object, Object> observer = params -> {
        received.add(params);
        return "done";
    };

    @After
    public void tearDown() {
        ObservableManager.newInstance().clear();
    }

    @Test
    public void observerGetsParametersOfItsTagUntilRemoved() {
        ObservableManager manager = ObservableManager.newInstance();
        manager.registerObserver("TAG_A", observer);

        // notify returns the observer's result; a tag with no observers gives null and calls
        // nothing.
        assertEquals("done", manager.notify("TAG_A", "order", 3));
        assertNull(manager.notify("TAG_B", "other"));
        assertEquals(1, received.size());
        assertArrayEquals(new Object[]{"order", 3}, received.get(0));

        // Removed by the function alone, with no tag given.
        manager.removeObserver(observer);
        manager.notify("TAG_A", "again");
        assertEquals(1, received.size());
    }

    @Test
    public void observerMayRemoveItselfWhileNotified() {
        ObservableManager manager = ObservableManager.newInstance();
        Function<Object, Object> once = new Function<Object, Object>() {
            @Override
            public Object function(Object... params) {
                // Removes itself inside the notify loop; the test expects observer to be called on
                // both notifies, so this removal must not make the loop skip it.
                ObservableManager.newInstance().removeObserver("TAG_A", this);
                return params[0];
            }
        };
        manager.registerObserver("TAG_A", once);
        manager.registerObserver("TAG_A", observer);

        manager.notify("TAG_A", "x");
        manager.notify("TAG_A", "y");

        assertEquals(2, received.size());
        // observer received both x and y, and only it is left under the tag.
        assertEquals(1, manager.getObserver("TAG_A").size());
    }
}
