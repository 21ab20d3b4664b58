package app.db;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueTableTest {
    @Test
    public void valuesAreStoredUpdatedAndDeletedByKey() {
        DatabaseHelper.instance = new DatabaseHelper(RuntimeEnvironment.getApplication());
        DatabaseHelper.instance.registerTable(KeyValueTable.getInstance());
        KeyValueTable table = KeyValueTable.getInstance();

        assertEquals("none", table.getValue("lang", "none"));
        table.putValue("lang", "en");
        table.putValue("lang", "zh");
        assertEquals("zh", table.getValue("lang", "none"));
        assertEquals(1, table.deleteByKey("lang"));
        assertEquals("none", table.getValue("lang", "none"));
    }
}
