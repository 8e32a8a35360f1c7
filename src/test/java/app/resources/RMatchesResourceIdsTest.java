/*
 * For each nested class of the generated R, every static field is looked up by name in the
 * ResourceIds class of the matching name and its value is compared: arrays element by element, the
 * rest as ints. Names missing from ResourceIds are gathered and reported together by the final
 * assertion rather than one at a time.
 */
package app.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Every number aapt gave com.mx.branenix.R is the one ResourceIds records, so literal ids in the code resolve. */
public class RMatchesResourceIdsTest {

    @Test
    public void everyGeneratedIdEqualsTheRecordedOne() throws Exception {
        List<String> notRecorded = new ArrayList<>();
        int checked = 0;
        for (Class<?> type : Class.forName("com.mx.branenix.R").getDeclaredClasses()) {
            String name = type.getSimpleName();
            // Only color and drawable map to differently named classes, Color2 and Drawable2; any
            // other name just gets a capital first letter, so "string" looks in
            // ResourceIds$String.
            String recordedName = name.equals("color") ? "Color2" : name.equals("drawable") ? "Drawable2"
                    : Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Class<?> recorded = Class.forName("app.resources.ResourceIds$" + recordedName);
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                Field r;
                try {
                    r = recorded.getField(f.getName());
                } catch (NoSuchFieldException e) {
                    notRecorded.add(name + "." + f.getName());
                    continue;
                }
                if (f.getType() == int[].class) {
                    assertArrayEquals(name + "." + f.getName(), (int[]) r.get(null), (int[]) f.get(null));
                } else {
                    assertEquals(name + "." + f.getName(), r.getInt(null), f.getInt(null));
                }
                checked++;
            }
        }
        // Guards against a run that compares almost nothing, such as R having no nested classes.
        assertTrue(checked > 500);
        assertEquals(new ArrayList<String>(), notRecorded);
    }
}
