/*
 * Ships a prebuilt SQLite file of country and area codes as an app asset. createDatabase copies
 * that file into the app's database folder the first time it is called. The two search methods
 * then query CodesTable with bound parameters. The constructor must run before createDatabase
 * because it sets the shared static path that every file operation uses. The helper's own onCreate
 * adds no tables, since the schema comes from the asset.
 */
package com.android.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.Utils.Debug;
import com.tordavex.ISD_Codes;
import com.tordavex.STD_Codes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
 
    /**
     * Static, and reset by every constructor. Until the first helper is built it is empty, so file
     * paths would resolve to the bare file name.
     */
    public static String DATABASE_PATH = "";
 
    private static final String DATABASE_NAME = "globalareacodes.sqlite";
	public static final int DATABASE_VERSION = 1;
 	public static final String TABLE_NAME = "CodesTable";

	public static final String COLUMN_COUNTRY = "Country";
	public static final String COLUMN_COUNTRY_CODE = "Country_Code";

	public static final String COLUMN_AREA_CODE = "Area_Code";
 	public static final String COLUMN_AREA = "Area";

    private SQLiteDatabase myDataBase; 
    private final Context myContext;
 
    public DatabaseHelper(Context context) {
 
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
		// Holds the database folder plus a trailing slash, so that appending DATABASE_NAME gives
		// the full file path.
		DATABASE_PATH=context.getDatabasePath(DATABASE_NAME).getParent()+"/";
    }	
 
  /**
   * The copy only happens when the file is missing. An existing file, even an old or partial one,
   * is kept as it is. A failed copy is raised as an Error, not an IOException.
   */
  public void createDatabase() throws IOException {
    	
    	boolean dbExist = checkDataBase();
 
    	if(dbExist){
    		//do nothing - database already exist
    		Log.v("DB Exists", "db exists");
    	}
 
    	boolean dbExist1 = checkDataBase();
    	if(!dbExist1){

    		// Opening through the helper creates the database folder and an empty file, so the
    		// copy below has a place to write.
    		this.getReadableDatabase();
        	//By calling this method and empty database will be created into the default system path

			try {
    			
    			// The empty database is closed first, so it is not held open while the asset is
    			// written over it.
    			this.close();
    			copyDataBase();
 
	    	} catch (IOException e) {
                throw new Error("Error copying database");
	    	}
    	}
 
    }

    private boolean checkDataBase(){
        boolean checkDB = false;
 
    	try{
    		String myPath = DATABASE_PATH + DATABASE_NAME;
    		// Only checks that the file exists, not that it holds valid data.
    		checkDB = new File(myPath).exists();
 
    	}catch(SQLiteException e){
    	}
 
    	return checkDB;
    }
 

    private void copyDataBase() throws IOException{
 
    	// Both streams are closed when the copy ends, also when reading or writing fails.
    	try (OutputStream myOutput = new FileOutputStream(DATABASE_PATH + DATABASE_NAME);
    	     InputStream myInput = myContext.getAssets().open(DATABASE_NAME)) {
 
    	byte[] buffer = new byte[1024];
    	int length;
    	// Copies in chunks of up to 1024 bytes. read returns -1 at the end of the asset, which
    	// stops the loop.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);

    	}
 
    	myOutput.flush();
    	}
 
    }

	//delete db
	public void db_delete() {
		File file = new File(DATABASE_PATH + DATABASE_NAME);
		if (file.exists()) {
			file.delete();
			System.out.println("delete database file.");
		}
	}
 
    public void openDatabase() throws SQLException{
    	
    	String myPath = DATABASE_PATH + DATABASE_NAME;
    	// Stored in myDataBase for closeDataBase to close. The search methods below use
    	// getWritableDatabase instead.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
 
    }
 
    public synchronized void closeDataBase()throws SQLException{
    	
    	if(myDataBase != null)
    	    myDataBase.close();
 
    	super.close();
 
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	// Method is called during an upgrade of the database,
	@Override
	public void onUpgrade(SQLiteDatabase database,int oldVersion, int newVersion) {
		// When the version rises, the file is deleted, so a later createDatabase copies a fresh
		// asset.
		if (newVersion > oldVersion)
		{
			Log.v("Database Upgrade", "Database version higher than old.");
			db_delete();
		}
	}
 
	public ArrayList<STD_Codes> Get_STD_Codes(String search_key){
		ArrayList<STD_Codes> code_list=new ArrayList<>();
		try{
			Cursor cursor;
			// Matches rows where the area code or the area name contains the key. For example, the
			// key "212" becomes the pattern "%212%", which matches both "212" and "2125". The
			// bound parameters keep quotes in the key from breaking the SQL.
			String query="Select * from "+TABLE_NAME+" where "+COLUMN_AREA_CODE + " LIKE ? OR "+COLUMN_AREA+" LIKE ?";
			String pattern="%"+search_key+"%";
			Debug.e("DBHelper","Get_STD_Codes Query: "+query);
			SQLiteDatabase db=getWritableDatabase();

			cursor=db.rawQuery(query, new String[]{pattern, pattern});
			if (cursor.moveToFirst()) {
				do {
					// Reads the first four columns in table order. Prepending "" turns a NULL
					// column into the text "null".
					code_list.add(new STD_Codes(""+cursor.getString(0),
							""+cursor.getString(1),
							""+cursor.getString(2),
							""+cursor.getString(3)));
				} while (cursor.moveToNext());
			}
			cursor.close();

		}
        catch(Exception e){
			e.printStackTrace();
		}
		for(int ii=0;ii<code_list.size();ii++)
			Debug.e("DBHelper"," Country: "+code_list.get(ii).country+", Country Code: "+code_list.get(ii).country_code+", Area: "+code_list.get(ii).area+", Area Code: "+code_list.get(ii).area_code);
		return code_list;
	}

	public ArrayList<ISD_Codes> Get_ISD_Codes(String search_key){
		ArrayList<ISD_Codes> code_list=new ArrayList<>();
		try{
			Cursor cursor;
			// Matches a country name containing the key, ignoring case, or a country code exactly
			// equal to the key. GROUP BY keeps one row per country, so a country listed once per
			// area appears only once.
			String query="Select * from "+TABLE_NAME+" where "+COLUMN_COUNTRY + " LIKE ? COLLATE NOCASE " +
					"OR "+COLUMN_COUNTRY_CODE +" = ? GROUP BY "+COLUMN_COUNTRY;
			Debug.e("DBHelper","Get_ISD_Codes Query: "+query);
			SQLiteDatabase db=getWritableDatabase();

			cursor=db.rawQuery(query, new String[]{"%"+search_key+"%", String.valueOf(search_key)});
			if (cursor.moveToFirst()) {
				do {
					// Only the first two columns are read, in table order.
					code_list.add(new ISD_Codes(""+cursor.getString(0),
							""+cursor.getString(1)));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		for(int ii=0;ii<code_list.size();ii++)
			Debug.e("DBHelper"," Country: "+code_list.get(ii).country+", Country Code: "+code_list.get(ii).country_code);
		return code_list;
	}
}
