/*
 * Scans a VAST XML stream with a pull parser and collects query strings from Impression and
 * Tracking URLs whose host contains a fixed domain. The results go into a map that starts with
 * eight keys mapped to "". parseXMLAndStoreIt walks the tags in order. For an Impression tag it
 * calls getCDataImpression, which fills "start". For a Tracking tag it first reads the event
 * attribute, then getCDataTracking fills the key of that name. Both helpers move the shared parser
 * forward to the CDATA token, and the main loop resumes from wherever they stopped. Errors are
 * printed and the partly filled map is still returned.
 */
package com.valsalor.dvsdk.utils;

import android.util.Log;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads a VAST document and collects the query strings of tracking URLs whose host contains
 * "valsalor.com", keyed by event name.
 */
public class VastFileReader {

    private static final String TAG  = "VastFileReader";

    /**
     * Only the pre-seeded keys can be filled, so tracking events with any other name are ignored,
     * and a key still holding "" means no matching URL was found. DV_TAG becomes "yes" once a
     * start URL is captured. The stream is not closed here.
     */
    public static Map<String, String> GetVastUrlParams(InputStream inputFile) {

        Map<String,String> vastParams = new HashMap<>();
        vastParams.put("DV_TAG","");
        vastParams.put("start","");
        vastParams.put("complete","");
        vastParams.put("firstQuartile","");
        vastParams.put("midpoint","");
        vastParams.put("thirdQuartile","");
        vastParams.put("mute","");
        vastParams.put("pause","");


        try {

            XmlPullParserFactory pullParserFactory;

            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();


            // With namespace processing off, a prefixed tag keeps its prefix in getName, so only
            // unprefixed "Tracking" and "Impression" match.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser choose the encoding itself, for example from the XML
            // declaration.
            parser.setInput(inputFile, null);

            parseXMLAndStoreIt(parser,vastParams);

        } catch (XmlPullParserException e) {

            e.printStackTrace();
        }

        return vastParams;
    }

    /**
     * Called at an Impression start tag, where getText returns null, so the branch runs. nextToken
     * reports CDATA as its own CDSECT token, whereas next would merge it into TEXT. The walk stops
     * at the first CDSECT, END_TAG or END_DOCUMENT, so a URL written as plain text without CDATA
     * is never read.
     */
    private static void getCDataImpression(XmlPullParser parser, Map<String, String> vastParams) {
        try{
            if (parser.getText() == null) {
                Log.d (TAG,"text is null ");
                int eventType;
                eventType = parser.nextToken();
                while (eventType != XmlPullParser.CDSECT && eventType != XmlPullParser.END_TAG
                        && eventType != XmlPullParser.END_DOCUMENT) {
                    eventType = parser.nextToken();
                }

                Log.d (TAG,"have  CDSECT");
                String text = eventType == XmlPullParser.CDSECT ? parser.getText() : null;
                if (text != null && !text.isEmpty()){
                    if(vastParams.containsKey("start")){
                        // Line breaks are removed before parsing so that a URL wrapped across
                        // lines inside CDATA can still be parsed by URI. Other illegal characters
                        // make the constructor throw, and the catch below absorbs that.
                        text = text.replace("\r","");
                        text = text.replace("\n","");

                        URI uri = new URI(text);
                        String hostName = uri.getHost();
                        String queryParams = uri.getQuery();

                        // Lower-casing with Locale.ENGLISH keeps locale rules such as the Turkish
                        // dotless i from changing the host match. The query is stored without its
                        // "?", and each matching Impression overwrites "start", so the last one
                        // wins.
                        if (hostName != null && queryParams != null && hostName.toLowerCase(Locale.ENGLISH).contains("valsalor.com")) {
                            vastParams.put("start",queryParams);
                            vastParams.put("DV_TAG","yes");
                            Log.d (TAG,"url " + vastParams.get("start"));
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Follows the same token walk as getCDataImpression. trackingEventType must equal a seeded key
     * exactly, because containsKey is case-sensitive.
     */
    private static void getCDataTracking(XmlPullParser parser,
                                         Map<String, String> vastParams, String trackingEventType) {
        try{
            if (parser.getText() == null) {
                Log.d (TAG,"text is null ");
                int eventType;
                eventType = parser.nextToken();
                while (eventType != XmlPullParser.CDSECT && eventType != XmlPullParser.END_TAG
                        && eventType != XmlPullParser.END_DOCUMENT) {
                    eventType = parser.nextToken();
                }

                Log.d (TAG,"have  CDSECT");
                String text = eventType == XmlPullParser.CDSECT ? parser.getText() : null;
                if (text != null && !text.isEmpty()){
                    if(vastParams.containsKey(trackingEventType)){
                        text = text.replace("\r","");
                        text = text.replace("\n","");

                        URI uri = new URI(text);
                        String hostName = uri.getHost();
                        String queryParams = uri.getQuery();

                        if (hostName != null && queryParams != null && hostName.toLowerCase(Locale.ENGLISH).contains("valsalor.com")) {

                            String params = vastParams.get(trackingEventType);

                            // Example: two midpoint URLs with queries "a=1" and "b=2" give
                            // "a=1&b=2". For "start", a Tracking URL is kept only if the value is
                            // still empty, but a later Impression still overwrites it.
                            if(params.isEmpty()){
                                vastParams.put(trackingEventType,queryParams);
                            }
                            else {
                                //don't put start because we have it from Impression
                                if(!"start".equalsIgnoreCase(trackingEventType)) {
                                    queryParams = params  + "&" + queryParams;
                                    vastParams.put(trackingEventType,queryParams);
                                }
                            }

                            if("start".equalsIgnoreCase(trackingEventType)) {
                                vastParams.put("DV_TAG","yes");
                            }

                            Log.d (TAG,"url " + vastParams.get(trackingEventType));
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    private static void parseXMLAndStoreIt(XmlPullParser parser,
                                           Map<String, String> vastParams) {
        try {
            // Starts as "", which is not a key, so a Tracking tag seen before any event attribute
            // has been read is ignored by getCDataTracking.
            String event = "";
            int event_type = parser.getEventType();
            while (event_type != XmlPullParser.END_DOCUMENT) {

                String name = parser.getName();
                if(name != null)
                Log.d (TAG,name);
                switch (event_type) {
                    case XmlPullParser.START_TAG:
                        Log.d(TAG,"START_TAG");
                        if ((name !=null) && name.equalsIgnoreCase("Tracking")) {

                            int count = parser.getAttributeCount();

                            for (int i = 0; i < count; i++) {

                                // The attribute-name check is case-sensitive, unlike the tag-name
                                // checks, and only the first "event" attribute is used.
                                if (parser.getAttributeName(i).equals("event")) {

                                    event = parser.getAttributeValue(i);
                                    Log.d(TAG,"event " + event);
                                    break;
                                }
                            }
                            getCDataTracking(parser,vastParams,event);

                        }
                        else if ((name != null) &&name.equalsIgnoreCase("Impression")) {
                            getCDataImpression(parser,vastParams);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        Log.d(TAG,"text " + parser.getText());
                        break;
                    case XmlPullParser.END_TAG:
                        Log.d(TAG,"END_TAG");
                        break;
                    case XmlPullParser.CDSECT:
                        Log.d(TAG,"CDSECT");
                        break;
                }
                // Advances from wherever a helper left the parser (a CDSECT or an END_TAG), so
                // tokens the helper consumed are not visited again.
                event_type = parser.next();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
