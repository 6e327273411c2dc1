/*
 * Converts the template list of an AdMatrixInfo.Styles to and from a JSON array under one key,
 * building each AdMatrixInfo.MatrixTemplate by calling its own parseJson on the matching element.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixStylesJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((AdMatrixInfo.Styles) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((AdMatrixInfo.Styles) model, object);
   }

   private static void readFields(AdMatrixInfo.Styles styles, JSONObject object) {
       if (object != null) {
           // The list is replaced before the array is checked, so a missing or non-array value
           // leaves an empty list rather than old contents; a null object skips this and keeps the
           // old list.
           styles.templateList = new ArrayList();
           JSONArray array = object.optJSONArray(StringDecoder.decode("", ""));
           if (array != null) {
               for (int i = 0; i < array.length(); i++) {
                   AdMatrixInfo.MatrixTemplate matrixTemplate = new AdMatrixInfo.MatrixTemplate();
                   // One template is added per index, so three entries give three templates in
                   // order, even when optJSONObject returns null for an entry.
                   matrixTemplate.parseJson(array.optJSONObject(i));
                   styles.templateList.add(matrixTemplate);
               }
           }
       }
   }

   private static JSONObject writeFields(AdMatrixInfo.Styles styles, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       JsonUtils.putValue(object, StringDecoder.decode("", ""), styles.templateList);
       return object;
   }
}
