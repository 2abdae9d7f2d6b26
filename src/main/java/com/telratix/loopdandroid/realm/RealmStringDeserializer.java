package com.telratix.loopdandroid.realm;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmList;

import java.lang.reflect.Type;

/**
 * Reads a JSON string array, e.g. ["Yes","No"], into a RealmList of RealmString, one element per
 * string, in order. TelratixApplication.GSON registers it for RealmList&lt;RealmString&gt;.
 */
public class RealmStringDeserializer implements JsonDeserializer<RealmList<RealmString>> {

    @Override
    public RealmList<RealmString> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RealmList<RealmString> realmStrings = new RealmList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            realmStrings.add(new RealmString(element.getAsString()));
        }
        return realmStrings;
    }
}
