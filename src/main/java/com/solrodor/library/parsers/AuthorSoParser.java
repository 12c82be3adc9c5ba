package com.solrodor.library.parsers;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.solrodor.library.data.AuthorSo;

/**
 * Reads an author bio response into an AuthorSo.
 */
public class AuthorSoParser {
    public AuthorSo parse(JsonReader jsonReader) {
        return new Gson().fromJson(jsonReader, AuthorSo.class);
    }
}
