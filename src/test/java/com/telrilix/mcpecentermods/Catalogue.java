package com.telrilix.mcpecentermods;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lists the start leaves behind: every fourth map of assets/maps.json, and the favourite ids. */
public final class Catalogue {
    /** Common.listMapLock as the start builds it; lockFromTenth as when a purchase is required. */
    public static void load(boolean lockFromTenth, String... favourites) throws Exception {
        try (Reader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("maps.json"), StandardCharsets.UTF_8)) {
            List<MapModel> all = new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("maps"),
                    new TypeToken<List<MapModel>>() { }.getType());
            Common.listMapLock = new ArrayList<>();
            for (int i = 0; i < all.size(); i += 4) {
                Common.listMapLock.add(new MapModelLock(all.get(i), lockFromTenth && i / 4 >= 10));
            }
        }
        Common.favorite = new ArrayList<>(Arrays.asList(favourites));
    }
}
