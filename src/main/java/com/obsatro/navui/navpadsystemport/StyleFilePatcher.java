package com.obsatro.navui.navpadsystemport;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleFilePatcher {
    private static final String LAYER_MAPLIB_MARKERS = "maplib-markers";
    private static final String LAYER_MAPLIB_PRIMITIVES = "maplib-primitives";
    private static final String[] LINE_JOIN_CONSTANTS = new String[]{
            "@borders-line-default-join",
            "@rivers-line-default-join",
            "@roads-line-default-join"};

    /**
     * Patches the source JSON map style for use with MapLib.
     *
     * @param pMapStyle The JSON compatible map style.
     * @return A patched JSON map style that is compatible with the MapLib rendering methods.
     */
    public static String patchMapStyle(final String pMapStyle) {
        // Any JsonPath parse error from a malformed style propagates to the caller; nothing here
        // catches it.
        final DocumentContext jsonContext = JsonPath.parse(pMapStyle);

        /* Patch all line borders/outlines so they are all of join type "miter". Aka so all line
         * joins look the same. */
        for (final String lineJoin : LINE_JOIN_CONSTANTS) {
            // Each constant is overwritten in place, so the style must hold a "constants" object;
            // the set only replaces values and keeps the key set.
            jsonContext.set(JsonPath.compile("$.constants." + lineJoin), "miter");
        }

        /* Add the marker layer and the primitive layer. */
        @SuppressWarnings("unchecked") final Map<String, Map<String, String>> layerConfiguration =
                jsonContext.read(JsonPath.compile("$.layers"));
        // The layers map read back is the live document node, so these puts change the JSON that
        // jsonString() returns.
        final Map<String, String> linesLayerConfiguration = new HashMap<>();
        linesLayerConfiguration.put("type", "custom");
        layerConfiguration.put(LAYER_MAPLIB_PRIMITIVES, linesLayerConfiguration);
        final Map<String, String> markerLayerConfiguration = new HashMap<>();
        markerLayerConfiguration.put("type", "custom");
        layerConfiguration.put(LAYER_MAPLIB_MARKERS, markerLayerConfiguration);

        /* Arrange the order of the layers so the markers appear above the track/lines, but
         * below the position marker. */
        @SuppressWarnings("unchecked") final List<String> layerLayout = jsonContext.read(JsonPath.compile(
                "$.layout"));
        // The layout must contain "position-marker"; if it is absent indexOf gives -1 and add(-1,
        // ...) throws IndexOutOfBoundsException.
        final int positionMarkerIndex = layerLayout.indexOf("position-marker");
        // Inserting at the marker's index shifts the position marker right, e.g. index 5 puts
        // primitives at 5 and the marker at 6.
        layerLayout.add(positionMarkerIndex, LAYER_MAPLIB_PRIMITIVES);  // before position marker.
        // After the first insert the position marker sits at index + 1, so this insert puts
        // markers between the primitives and the position marker.
        layerLayout.add(positionMarkerIndex + 1, LAYER_MAPLIB_MARKERS); // behind the position marker. (Above the primitives)
        return jsonContext.jsonString();
    }
}
