/*
 * Reads public.xml and matches each public entry's type, name and eight-hex-digit id. Each id is
 * compared with the value the field R.<type>.<name> has at run time.
 */
package com.rendadex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The code uses some resource numbers as literals: each must be the number aapt gives that resource. */
public class PinnedResourcesTest {
    @Test
    public void everyPinnedNumberIsTheResourcesNumber() throws Exception {
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]{8})\"").matcher(pins);
        int n = 0;
        for (; m.find(); n++) {
            // The nested R$<type> class is loaded by reflection. An unknown type or name ends the
            // test with an exception, not an assertion message.
            int value = Class.forName("com.rendadex.store.R$" + m.group(1)).getField(m.group(2)).getInt(null);
            assertEquals(m.group(1) + "/" + m.group(2), Long.parseLong(m.group(3), 16), value);
        }
        // Fails when the pattern matched nothing, so an emptied file or a changed attribute order
        // can't pass unnoticed.
        assertTrue(n > 0);
    }
}
