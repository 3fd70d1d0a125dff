/*
 * Runs one SharedPreferences task chosen by the Id extra and finishes at once without showing a
 * layout. Recordings live in 20 slots keyed name0 to name19 and value0 to value19, where a value
 * of 0 marks a free slot. Save fills the first free slot, delete frees the first slot with a
 * matching value, and load copies the used slots into SingletonClass. All three tasks share one
 * file because getPreferences is scoped to this activity.
 */
package com.belnolio.girl.voice.changer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class StorePhoneData extends Activity {

	String phoneNo = null;
	private String Id = null;
	String FileNames[];
	int FileValues[];
	SingletonClass obj = SingletonClass.getInstance();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkSender();
		this.finish();

	}

	// ////////////CHECK SENDER//////////////////////
	public void checkSender() {

		Intent Intnt = getIntent();
		Bundle bndl = Intnt.getExtras();
		// A launch without extras does nothing, and an Id matching none of the three names is
		// ignored.
		if (bndl != null) {
			this.Id = bndl.getString("Id");
			if (this.Id.equalsIgnoreCase("storedata"))
				StoreUserData();
			else {
				if (this.Id.equalsIgnoreCase("savedvoicelist"))
					GetFiles();
				else if (this.Id.equalsIgnoreCase("deleting_file"))

					DeleteFile();

			}
		}
	}

	// ///////// STORE USER DATA///////////
	public void StoreUserData() {

		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Only the first free slot is filled; when all 20 are used, the data is dropped and no
		// toast shows.
		for (int i = 0; i < 20; i++) {
			int slot_value = settings.getInt("value" + i, 0);
			if (slot_value == 0) {
				editor.putString("name" + i, obj.getStoreFileName());
				editor.putInt("value" + i, obj.getStoreFileValue());
				editor.commit();
				ShowToast("File saved successfuly:"
						+ settings.getString("name" + i, "nothing"));
				editor.commit();
				break;
			}

		}

	}

	// ///////////DELETING FILE//////
	public boolean DeleteFile() {

		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		for (int i = 0; i < 20; i++) {
			int slot_value = settings.getInt("value" + i, 0);
			// Only the first slot with an equal value is cleared, so with duplicate values one
			// launch frees one slot. A deleting value of 0 matches the first free slot and leaves
			// it free.
			if (slot_value == obj.GetDeleting_Value()) {
				editor.putString("name" + i, "empty");
				editor.putInt("value" + i, 0);
				editor.commit();
				break;
			}

		}

		return true;

	}

	public void GetFiles() {

		List<String> list_name = new ArrayList<String>();
		List<Integer> list_value = new ArrayList<Integer>();

		SharedPreferences prf = getPreferences(MODE_PRIVATE);

		FileNames = new String[20];
		FileValues = new int[20];
		int used_slots = 0;

		// Used slots are packed in slot order: with slots 2 and 7 used, FileNames becomes a
		// two-element array holding name2 then name7.
		for (int i = 0; i < 20; i++) {

			int slot_value = prf.getInt("value" + i, 0);

			if (slot_value != 0) {
				list_name.add(prf.getString("name" + i, "empty"));

				list_value.add(prf.getInt("value" + i, 0));
				used_slots = used_slots + 1;
			}

		}

		// With no used slots, the list in SingletonClass is cleared, so SavedVoiceList finds none.
		if (used_slots != 0) {

			FileNames = new String[list_name.size()];
			FileValues = new int[list_name.size()];

			list_name.toArray(FileNames);

			for (int i = 0; i < list_value.size(); i++)
				FileValues[i] = list_value.get(i);

			obj.StoreVoiceList(FileNames, FileValues);
		} else {
			obj.StoreVoiceList(null, null);
			return;
		}

	}

	// This is the method to show message or toast

	public void ShowToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_LONG);
		toast.show();

	}

}
