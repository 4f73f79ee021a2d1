/*
 * Checks JsonFormatter's tab indentation and key alignment, and checks that JsonValidator accepts
 * valid JSON and rejects a set of malformed inputs.
 */
package com.cyralin.newsapisdk.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void formatIndentsAndAlignsKeys() {
        // Keys in one object are padded to the longest key ("tags") before the colon; empty
        // containers print as { } and [ ]; the comma inside "a,b" is not treated as a separator.
        assertEquals("{\n\t\"id\"   : 1,\n\t\"tags\" : [\n\t\t\"a,b\",\n\t\t{ }\n\t],\n\t\"none\" : [ ]\n}",
                JsonFormatter.format(" {\"id\": 1, \"tags\":[\"a,b\", {}], \"none\":[]}"));
        assertEquals("", JsonFormatter.format("  "));
    }

    @Test
    public void validateAcceptsJsonAndRefusesTheRest() {
        JsonValidator validator = new JsonValidator();
        assertTrue(validator.validate(" {\"a\": [1, -2.5e3, true, null, \"x\\\"\\u00e9\"], \"b\": {}} "));
        // An empty string counts as valid.
        assertTrue(validator.validate(""));
        // Each case breaks one rule: a trailing comma, a missing colon, an unquoted key, a leading
        // zero, a bare decimal point, a truncated literal, two values, an unclosed string, an
        // unknown word and invalid escapes.
        for (String bad : new String[] {"[1,]", "{\"a\" 1}", "{a:1}", "01", "1.", "tru", "1 2", "\"open",
                "tx1", "\"\\ \"", "\"\\x\""}) {
            assertFalse(bad, validator.validate(bad));
        }
    }
}
