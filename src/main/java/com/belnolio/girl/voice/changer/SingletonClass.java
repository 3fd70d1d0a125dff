/*
 * Holds state shared by the activities in one process: a pending name and value to save, the
 * loaded list of saved names and values, and the value of the slot to free. Arrays are stored and
 * returned by reference. Nothing here persists, so StorePhoneData must reload the list after the
 * process restarts.
 */
package com.belnolio.girl.voice.changer;

import android.app.PendingIntent;

public class SingletonClass {
	private static final SingletonClass instance = new SingletonClass();
	String store_file_name, FileNames[];
	int store_file_value, FileValues[];
	private int deleting_value = 0;
	PendingIntent obj;

	// Restrict the constructor from being instantiated
	private SingletonClass() {
	}

	public static SingletonClass getInstance() {
		return instance;
	}

	public void StoreData(String FileName, int FileValue) {

		this.store_file_name = FileName;
		this.store_file_value = FileValue;

	}

	public String getStoreFileName() {
		return this.store_file_name;
	}

	public int getStoreFileValue() {
		return this.store_file_value;
	}

	public void StoreVoiceList(String FileName[], int FileValue[]) {

		this.FileNames = FileName;
		this.FileValues = FileValue;

	}

	public String[] getVoiceFileNames() {
		return this.FileNames;
	}

	public int[] getVoiceFileValues() {
		return this.FileValues;
	}

	public void SetDeleting_value(int deleting_value) {
		this.deleting_value = deleting_value;
	}

	public int GetDeleting_Value() {
		return deleting_value;
	}
}
