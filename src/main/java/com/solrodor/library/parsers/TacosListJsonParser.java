/*
 * Parses a UTF-8 JSON payload into a root object once, at construction. Each getter then uses Gson
 * to read one top-level key from that root: prefetch settings, screen sizes, three URLs,
 * on-boarding pages, topics or per-endpoint server objects. The nativeMobile array is read twice,
 * once as on-boarding pages and once as containers that pair an endpoint with content. Getters can
 * be called in any order and more than once, since none of them changes the root.
 */
package com.solrodor.library.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solrodor.library.data.config.PrefetchConfiguration;
import com.solrodor.library.data.config.ScreenDimension;
import com.solrodor.library.data.data.articles.model.TacoServerObject;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.data.data.tacos.Topic;
import com.solrodor.library.utils.CollectionUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TacosListJsonParser {

    private static final String TAG = TacosListJsonParser.class.getSimpleName();
    private final Gson gson;
    private final JsonObject root;

    public TacosListJsonParser(byte[] rawJson) throws UnsupportedEncodingException {
        gson = new GsonBuilder().create();
        // Throws at construction if the bytes are not JSON or the top-level value is not an
        // object, so every getter can rely on root.
        root = new JsonParser().parse(new String(rawJson, "UTF-8")).getAsJsonObject();
    }

    public PrefetchConfiguration getPrefetchConfiguration() {
        // If the prefetch key is missing, Gson returns null here rather than throwing.
        return gson.fromJson(root.get("prefetch"), PrefetchConfiguration.class);
    }

    public List<ScreenDimension> getScreenDimensions() {
        List<ScreenDimension> screenDimensions = null;
        JsonArray screenSizesNode = root.getAsJsonArray("screenSizes");
        // A missing screenSizes array and an empty one both give null, not an empty list.
        if (screenSizesNode != null && screenSizesNode.size() > 0) {
            Type screenDimensionListType = new TypeToken<ArrayList<ScreenDimension>>() {
            }.getType();
            screenDimensions = gson.fromJson(screenSizesNode, screenDimensionListType);
        }
        return screenDimensions;
    }

    public String getArticlesUrl() {
        JsonElement articlesUrlNode = root.get("articlesUrl");
        // A missing articlesUrl gives null, while the two author URLs below fall back to an empty
        // string.
        if (articlesUrlNode != null) {
            return articlesUrlNode.getAsString();
        }
        return null;
    }

    public String getAuthorsProfileUrl() {
        JsonElement authorsUrlNode = root.get("authorsProfileUrl");
        return authorsUrlNode != null ? authorsUrlNode.getAsString() : "";
    }
    
    public String getAuthorsListUrl() {
        // The JSON key read here is authorsListsUrl.
        JsonElement authorsLitUrlNode = root.get("authorsListsUrl");
        return authorsLitUrlNode != null ? authorsLitUrlNode.getAsString() : "";
    }

    public List<OnBoardingPage> getOnBoardingPages() {
        Type onBoardingPageListType = new TypeToken<ArrayList<OnBoardingPage>>() {
        }.getType();
        // This is the same nativeMobile array that getTacoServerObjects reads, mapped here
        // directly to on-boarding pages; if the key is missing the result is null.
        JsonArray onBoardingPagesNode = root.getAsJsonArray("nativeMobile");
        return gson.fromJson(onBoardingPagesNode, onBoardingPageListType);
    }

    public List<Topic> getTopics() {
        Type topicListType = new TypeToken<ArrayList<Topic>>() {
        }.getType();
        JsonArray topicRootNode = root.getAsJsonArray("topicsOrder");
        return gson.fromJson(topicRootNode, topicListType);
    }

    public Map<String, TacoServerObject> getTacoServerObjects() {
        // Elements are first kept as raw JsonObjects, because each container pairs an endpoint
        // string with a content array that needs its own mapping.
        Type serverObjectListType = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        Map<String, TacoServerObject> allTacoServerObjects = new HashMap<String, TacoServerObject>();
        List<JsonObject> serverObjectList = gson.fromJson(root.getAsJsonArray("nativeMobile"), serverObjectListType);

        if (!CollectionUtils.isEmpty(serverObjectList)) {
            int size = serverObjectList.size();
            for (int i = 0; i < size; i++) {
                JsonObject container = serverObjectList.get(i);
                Type objectType = new TypeToken<ArrayList<TacoServerObject>>() {
                }.getType();
                // Each container needs an endpoint primitive; when it is missing,
                // getAsJsonPrimitive returns null and getAsString then throws.
                String taco = container.getAsJsonPrimitive("endpoint").getAsString();
                // The content array is turned back into a string and parsed again into
                // TacoServerObject items.
                List<TacoServerObject> objectList = gson.fromJson(container.getAsJsonArray("content").toString(), objectType);
                // Keys join the item key and the endpoint, so items with the same key under
                // different endpoints stay separate.
                putAll(allTacoServerObjects, objectList, taco);
            }
        }
        return allTacoServerObjects;
    }

    private void putAll(Map<String, TacoServerObject> map, List<TacoServerObject> objectList, String taco) {
        if (!CollectionUtils.isEmpty(objectList)) {
            for (TacoServerObject obj : objectList) {
                final String key = obj.getKey();
                final String tackKey = buildKey(key, taco);
                // Within one endpoint, a repeated item key overwrites the earlier object, so the
                // last one wins.
                map.put(tackKey, obj);
            }
        }
    }

    /**
     * Builds the key of an object from its own key and its endpoint, joined by a dot.
     */
    public String buildKey(String articleKey, String endPoint) {
        // For example, article key abc and endpoint home give abc.home; a null part is written as
        // the text null.
        return String.format("%s.%s", articleKey, endPoint);
    }
}
