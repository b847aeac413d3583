package com.jalrodex.yunkuaichong_jh.new_model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The map and list tabs' model, through the real request and reply: a city's stations are those of the data file. */
@RunWith(RobolectricTestRunner.class)
public class GetStationsModelTest {

    @Test
    public void cityStationsComeBackFromTheServer() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(StandInServer.dataFile().toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Set<String> expected = new TreeSet<>();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            JsonObject st = e.getAsJsonObject();
            if ("310100".equals(st.get("cityCode").getAsString())) {
                expected.add(st.get("id").getAsString() + " " + st.get("sName").getAsString());
            }
        }
        assertFalse(expected.isEmpty());

        List<Boolean> done = new ArrayList<>();
        GetStationsModel model = new GetStationsModel(done::add);
        model.doGetStations(null, null, new CityBean("上海市", "310100"), "1", "20", true, true);
        assertTrue(Screens.waitFor(() -> !done.isEmpty()));
        assertTrue(done.get(0));

        Set<String> got = new TreeSet<>();
        for (StationBean st : model.getStations()) {
            got.add(st.getId() + " " + st.getsName());
        }
        assertEquals(expected, got);
    }
}
