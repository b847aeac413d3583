package com.jalrodex.yunkuaichong_jh.service.db.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The search history: kept per tag, a repeated search moves to the top instead of being added again, the short
 * list holds the five latest, and clearing a tag leaves the others; values with quotes go in as parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class SarDBManagerTest {

    @Test
    public void historyIsKeptPerTagNewestFirst() throws Exception {
        SarDBManager db = SarDBManager.getInstance();
        String tag = "driver's";
        db.deleteAllSearchRecords(tag);
        db.deleteAllSearchRecords("poi");

        db.insertSearchRecords("新街口", tag);
        Thread.sleep(1100);
        db.insertSearchRecords("O'Brien 路", tag);
        db.insertSearchRecords("新街口", "poi");
        Thread.sleep(1100);
        db.insertSearchRecords("新街口", tag);
        assertEquals(List.of("新街口", "O'Brien 路"), addresses(db.querySearchRecords(tag, false)));

        for (int i = 1; i <= 4; i++) {
            db.insertSearchRecords("站" + i, tag);
        }
        assertEquals(6, db.querySearchRecords(tag, false).size());
        assertEquals(5, db.querySearchRecords(tag, true).size());

        db.deleteAllSearchRecords(tag);
        assertEquals(0, db.querySearchRecords(tag, false).size());
        assertEquals(List.of("新街口"), addresses(db.querySearchRecords("poi", false)));
    }

    private static List<String> addresses(List<Map<String, Object>> rows) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add((String) row.get("address"));
        }
        return out;
    }
}
