/*
 * Checks StorePhoneData's modes, chosen by the Id extra, through the name and value slots in
 * SharedPreferences: storedata fills a slot, deleting_file clears one by value, savedvoicelist
 * loads them into SingletonClass.
 */
package com.belnolio.girl.voice.changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StorePhoneDataTest extends UserSteps {

	@Test
	public void storeFillsTheFirstFreeSlotDeleteClearsTheFirstMatchAndLoadKeepsTheRest() {
		Store("a", 15000);
		Store("b", 7000);
		Store("c", 15000);
		assertEquals("File saved successfuly:c", ShadowToast.getTextOfLatestToast());
		// Slots are a=0, b=1, c=2; deleting 15000 clears slot 0, the first match, and leaves c.
		SingletonClass.getInstance().SetDeleting_value(15000);
		RunStorePhoneData("deleting_file");
		// d takes slot 0, the first free one, so the load gives d, b, c.
		Store("d", 20);

		RunStorePhoneData("savedvoicelist");
		assertArrayEquals(new String[] { "d", "b", "c" }, SingletonClass.getInstance().getVoiceFileNames());
		assertArrayEquals(new int[] { 20, 7000, 15000 }, SingletonClass.getInstance().getVoiceFileValues());
	}

	@Test
	public void nothingIsSavedWhenAllTwentySlotsAreTaken() {
		for (int i = 0; i < 20; i++)
			Store("voice" + i, 11025);
		// The twenty-first store finds no free slot: it shows no toast and changes nothing.
		int toasts = ShadowToast.shownToastCount();
		Store("one too many", 11025);
		assertEquals(toasts, ShadowToast.shownToastCount());
		RunStorePhoneData("savedvoicelist");
		assertEquals(20, SingletonClass.getInstance().getVoiceFileNames().length);
		assertEquals("voice19", Slots().getString("name19", null));
	}
}
