/*
 * Checks with two JUnit tests that the generated build constants and resource id classes describe
 * a release build of this package. One test rebuilds the version code from the dotted version
 * name; the other reads every id in R's nested classes by reflection. The tests share no state.
 */
package com.brilatia.Ulat123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class BuildConfigAndRTest {

    @Test
    public void buildConstantsDescribeTheReleaseOfThisPackage() {
        assertFalse(BuildConfig.DEBUG);
        assertEquals("release", BuildConfig.BUILD_TYPE);
        assertEquals(BuildConfig.class.getPackageName(), BuildConfig.APPLICATION_ID);
        String[] parts = BuildConfig.VERSION_NAME.split("\\.");
        assertEquals(3, parts.length);
        // For a version name of "1.2.3" this gives 1*10000 + 2*100 + 3 = 10203.
        int code = Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
        assertEquals(code, BuildConfig.VERSION_CODE);
    }

    @Test
    public void resourceIdsLieInTheAppPackageAndAreUnique() throws IllegalAccessException {
        Set<Integer> seen = new HashSet<>();
        assertTrue(R.class.getDeclaredClasses().length > 0);
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // The top byte of an Android resource id holds the package id, and app resources
                // use 0x7f.
                assertEquals(name, 0x7f, id >>> 24);
                if (typeByte == null) {
                    // The first field of each nested class fixes the expected type byte, and every
                    // later field in that class must match it.
                    typeByte = (id >>> 16) & 0xff;
                }
                assertEquals(name, typeByte.intValue(), (id >>> 16) & 0xff);
                // Because seen spans all nested classes, an id repeated under two types also
                // fails.
                assertTrue(name + " repeats an id", seen.add(id));
            }
        }
    }
}
