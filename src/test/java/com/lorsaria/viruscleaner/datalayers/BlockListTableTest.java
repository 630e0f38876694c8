/*
 * Runs a round trip through the block-list table of the shared database helper. Two numbers are
 * stored, and one of them is looked up by number and removed by the id that the lookup returned.
 * The remaining list and the existence check must then both reflect the deletion.
 */
package com.lorsaria.viruscleaner.datalayers;

import com.lorsaria.viruscleaner.datalayers.model.Contact;
import com.lorsaria.viruscleaner.datalayers.storage.Sql.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlockListTableTest {

    @Test
    public void storesFindsAndDeletesBlockedNumbers() {
        // The size of 1 asserted below assumes that the table held only the two rows inserted
        // here.
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.insertToBlockListTable("Ann", "5550101");
        db.insertToBlockListTable("Bob", "5550102");

        assertTrue(db.isNumberIsExit("5550101"));
        Contact bob = db.getcontactFromNumber("5550102");
        assertEquals("Bob", bob.getName());

        // Deleting by the id that getcontactFromNumber returned, rather than by number, also
        // checks that the lookup fills in the row id.
        db.deleterecordFromBlockTable(bob.getId());
        List<Contact> left = db.getAllBlockContacts();
        assertEquals(1, left.size());
        assertEquals("Ann", left.get(0).getName());
        assertFalse(db.isNumberIsExit("5550102"));
    }
}
