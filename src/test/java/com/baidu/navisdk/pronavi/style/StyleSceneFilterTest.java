/*
 * Checks StyleSceneFilter.isSupportScenes, which passes when the query shares at least one scene
 * with the supported list.
 */
package com.baidu.navisdk.pronavi.style;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleSceneFilterTest {
    @Test
    public void matchesScenes() {
        // With a null list only an empty query passes, while an empty list set through
        // updateSupportScenes lets any query pass.
        StyleSceneFilter f = new StyleSceneFilter(null);
        assertTrue(f.isSupportScenes(emptyList()));
        assertFalse(f.isSupportScenes(asList(7)));
        f.updateSupportScenes(emptyList());
        assertTrue(f.isSupportScenes(asList(7)));
        f.updateSupportScenes(asList(2, 7));
        assertTrue(f.isSupportScenes(asList(3, 7)));
        assertFalse(f.isSupportScenes(asList(3, 5)));
        assertTrue(new StyleSceneFilter(asList(5)).isSupportScenes(asList(3, 5)));
        // A null query fails against a non-empty list.
        assertFalse(new StyleSceneFilter(asList(5)).isSupportScenes(null));
    }
}
