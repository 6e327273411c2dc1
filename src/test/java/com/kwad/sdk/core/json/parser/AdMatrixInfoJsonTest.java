/*
 * Round-trips an AdMatrixInfo holding one nested template through toJson and parseJson. It checks
 * the list length, the template URL, and that the read styles serialise to the same text as the
 * written styles entry.
 */
package com.kwad.sdk.core.json.parser;

import static org.junit.Assert.assertEquals;

import com.kwad.sdk.core.response.model.AdMatrixInfo;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdMatrixInfoJsonTest {
    /** The parsers' keys are hidden strings: at run time each field is read and written under this one key. */
    private static final String KEY = StringDecoder.decode("", "");

    @Test
    public void adMatrixWritesAndReadsBackItsNestedTemplateListThroughTheParsers() throws Exception {
        AdMatrixInfo.MatrixTemplate template = new AdMatrixInfo.MatrixTemplate();
        // Never fetched; only its text is compared.
        template.templateUrl = "http://127.0.0.1/template.zip";
        AdMatrixInfo written = new AdMatrixInfo();
        written.styles = new AdMatrixInfo.Styles();
        written.styles.templateList = Collections.singletonList(template);

        JSONObject json = written.toJson();
        AdMatrixInfo read = new AdMatrixInfo();
        read.parseJson(json);

        assertEquals(1, read.styles.templateList.size());
        assertEquals(template.templateUrl, read.styles.templateList.get(0).templateUrl);
        // Any field lost or changed on the way through makes these two texts differ.
        assertEquals(json.getJSONObject(KEY).toString(), read.styles.toJson().toString());
    }
}
