/*
 * Pins down URLUtil's string handling with fixed inputs: taking the last path segment, building
 * and parsing query strings, and form-style encoding round trips, including the exception thrown
 * on malformed input.
 */
package com.ralsalia.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class URLUtilTest {

    @Test
    public void urlPathParseGivesLastSegmentWithoutQuery() {
        assertEquals("mes2json", URLUtil.urlPathParse("http://host.example/Web/mes2json"));
        assertEquals("mes2json", URLUtil.urlPathParse("http://host.example/Web/mes2json?a=1"));
    }

    @Test
    public void map2getJoinsEntriesOrNullWhenEmpty() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("a", "1");
        map.put("b", "2");
        assertEquals("?a=1&b=2", URLUtil.map2get(map));
        assertNull(URLUtil.map2get(new LinkedHashMap<String, String>()));
    }

    @Test
    public void string2getJoinsPairs() {
        assertEquals("a=1&b=2", URLUtil.string2get("a", "1", "b", "2"));
    }

    @Test(expected = ClassCastException.class)
    public void string2getRejectsOddCount() {
        // Three arguments leave a key without a value, and the expected failure is a
        // ClassCastException.
        URLUtil.string2get("a", "1", "b");
    }

    @Test
    public void url2MapKeepsEveryParameter() {
        Map<String, String> params = URLUtil.url2Map("http://host.example/a?x=1&y=2");
        assertEquals(2, params.size());
        assertEquals("1", params.get("x"));
        assertEquals("2", params.get("y"));
        // Only the first '=' in a pair separates key from value: an empty value stays an empty
        // string, and "y=a=b" keeps "a=b".
        params = URLUtil.url2Map("?x=&y=a=b");
        assertEquals("", params.get("x"));
        assertEquals("a=b", params.get("y"));
    }

    @Test(expected = ClassCastException.class)
    public void url2MapRejectsEmptyUrl() {
        URLUtil.url2Map("");
    }

    @Test
    public void encodeThenDecodeGivesTextBack() {
        String text = "a b&c=文字é";
        String encoded = URLUtil.encode(text);
        // Spaces become '+', '&' and '=' are percent-escaped, and each non-ASCII character becomes
        // its UTF-8 bytes in %XX form.
        assertEquals("a+b%26c%3D%E6%96%87%E5%AD%97%C3%A9", encoded);
        assertEquals(text, URLUtil.decode(encoded));
    }
}
