/*
 * Mirrors the app's catalogue, banners, notes, bookings and cart in one local SQLite file, with
 * one public insert method per table that writes a single row. SQLiteOpenHelper creates the file
 * on the first getWritableDatabase call, which runs onCreate. Raising DB_VERSION above the stored
 * version routes through onUpgrade instead, which drops every table and calls onCreate again. The
 * tables share text id columns such as c_id, sc_id, scd_id and scd1_id, and each deeper level
 * repeats the ids of the levels above it, so rows are matched by those columns. Every insert
 * method opens the writable database, adds one row from a ContentValues built column by column,
 * and closes it again, so no connection is held between calls.
 */
package harmonic.durga.com.quickfix.SQliteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Only the schema and the writes live here. Every table is declared without a primary key, unique
 * constraint or foreign key, so inserting the same ids twice stores two rows. Any lookup or
 * de-duplication is left to whatever reads the tables.
 */
public class SetupDataHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher value triggers
     * onUpgrade and the full rebuild, while a lower one reaches the default onDowngrade, which
     * throws.
     */
    private static final int DB_VERSION = 7;
    private static final String DB_NAME = "QuickFixDB";
    /**
     * SubCategoryData and RecentUseData are created with the same fifteen columns in the same
     * order, so a row read from one can be written to the other unchanged.
     */
    private static final String TABLE_NAME = "SubCategoryData";
    private static final String SC_ID = "sc_id";
    private static final String C_ID = "c_id";
    private static final String SC_NAME = "sc_name";
    private static final String SC_IMG = "sc_img";
    private static final String SC_LEVEL = "sc_level";
    private static final String SC_PRICE = "sc_price";
    /**
     * The d1 to d3 and sd1 to sd3 names are reused in SubCategoryData, DetailsData, Details1Data
     * and RecentUseData, so one ContentValues key fits all four tables.
     */
    private static final String SC_D1 = "d1";
    private static final String SC_D2 = "d2";
    private static final String SC_D3 = "d3";
    private static final String SC_SD1 = "sd1";
    private static final String SC_Sd2 = "sd2";
    private static final String SC_SD3 = "sd3";
    private static final String SC_DESC = "sc_desc";
    private static final String SC_SEARCH = "sc_search";
    private static final String SC_VISIT = "visit";

    /**
     * Each cart row carries its own a_id and r_id beside the c_id, sc_id, scd_id and scd1_id of
     * the item it refers to.
     */
    private static final String TABLE_NAME_ADDTOCART = "AddToCartData";
    private static final String A_ID = "a_id";
    private static final String R_ID = "r_id";

    private static final String C_NAME = "c_name";
    private static final String C_IMG = "c_img";


    private static final String SCD_SEARCH = "scd_search";


    private static final String A_NAME = "a_service_name";
    private static final String A_COUNT = "a_count";
    private static final String A_PRICE = "a_price";
    private static final String A_TOTAL = "a_total";

    /**
     * b_id here is the same column name that BA_ID gives BannerData. SQLite scopes column names to
     * their table, so the two never collide.
     */
    private static final String TABLE_NAME_BOOKING = "BookingData";
    private static final String B_ID = "b_id";
    private static final String B_NAME = "b_name";
    private static final String B_DATE = "b_date";
    private static final String B_TIME = "b_time";
    private static final String B_TYPE = "b_type";
    private static final String B_RES = "b_res";
    private static final String B_INSERT_DATE = "b_insert_date";

    private static final String TABLE_CATEGORY = "CategoryData";
    private static final String C_FulDay = "c_full_day_booking";
    private static final String C_Quote = "c_ask_for_quote";

    private static final String TABLE_NAME_BANNER = "BannerData";
    /**
     * BA_ID resolves to the same "b_id" as B_ID, and BA_NAME to the same "c_name" as C_NAME.
     * Passing either constant as a ContentValues key addresses the identical column name.
     */
    private static final String BA_ID = "b_id";
    private static final String BA_IMG = "b_img";
    private static final String BA_NAME = "c_name";
    private static final String SCD_NAME = "scd_name";
    private static final String SCD_ID = "scd_id";


    /**
     * DetailsData keeps the c_id and sc_id of its parent level next to its own scd_id. Its name,
     * image, level, price, description and search columns take scd_ prefixes, while d1 to sd3 and
     * visit are shared with SubCategoryData.
     */
    private static final String TABLE_NAME_DETAILS = "DetailsData";
    private static final String SCD_IMG = "scd_img";
    private static final String SCD_LEVEL = "scd_level";
    private static final String SCD_PRICE = "scd_price";
    private static final String SCD_DESC = "scd_desc";

    private static final String TABLE_NAME_RECENT = "RecentUseData";


    private static final String SCD1_ID = "scd1_id";
    private static final String SCD1_IMG = "scd1_img";
    private static final String SCD1_LEVEL = "scd1_level";
    private static final String SCD1_PRICE = "scd1_price";
    private static final String SCD1_NAME = "scd1_name";
    private static final String SCD1_SEARCH = "scd1_search";
    private static final String SCD1_DESC = "scd1_desc";

    /**
     * NotesData and FDBNotesData each hold an id and a single note.
     */
    private static final String TABLE_NAME_NOTES = "NotesData";
    private static final String N_ID = "n_id";
    private static final String N_NOTE = "n_note";
    private static final String TABLE_NAME_FDBNOTES = "FDBNotesData";
    private static final String FDB_ID = "fdb_id";
    private static final String FDB_NOTE = "fdb_note";

    /**
     * NotesData1 and FDBNotesData1 reuse the id and note columns of the two-column tables and add
     * four more note columns and an image column.
     */
    private static final String TABLE_NAME_NOTES1 = "NotesData1";
    private static final String N_NOTE1 = "n_note1";
    private static final String N_NOTE2 = "n_note2";
    private static final String N_NOTE3 = "n_note3";
    private static final String N_NOTE4 = "n_note4";
    private static final String N_IMG = "n_img";

    private static final String TABLE_NAME_FDBNOTES1 = "FDBNotesData1";
    private static final String FDB_NOTE1 = "fdb_note1";
    private static final String FDB_NOTE2 = "fdb_note2";
    private static final String FDB_NOTE3 = "fdb_note3";
    private static final String FDB_NOTE4 = "fdb_note4";
    private static final String FDB_IMG = "fdb_img";

    /**
     * Details1Data goes one level deeper. Its rows carry c_id, sc_id and scd_id plus scd1_id, and
     * its descriptive columns use scd1_ prefixes.
     */
    private static final String TABLE_NAME_DETAILS1 = "Details1Data";


    Context context;
    SQLiteDatabase db;


    /**
     * A null CursorFactory gives the default cursors. Nothing is opened here; the file is created
     * or upgraded lazily on the first getWritableDatabase call made by an insert method.
     */
    public SetupDataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

    }

    /**
     * Runs once when the database file does not exist yet, and again from onUpgrade. The IF NOT
     * EXISTS clauses let it skip tables that the sync code's own CREATE statements made first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // VARCHAR columns get TEXT affinity in SQLite, so every value, prices and counts included,
        // is stored as text. For example, ORDER BY sc_price puts "100" before "20" unless the
        // reader casts the column.
        String query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + C_ID + " VARCHAR," + SC_ID + " VARCHAR,"
                + SC_NAME + " VARCHAR," + SC_IMG + " VARCHAR,"
                + SC_LEVEL + " VARCHAR," + SC_PRICE + " VARCHAR,"
                + SC_D1 + " VARCHAR,"
                + SC_D2 + " VARCHAR," + SC_D3 + " VARCHAR,"
                + SC_SD1 + " VARCHAR,"
                + SC_Sd2 + " VARCHAR," + SC_SD3 + " VARCHAR,"
                + SC_DESC + " VARCHAR,"
                + SC_SEARCH + " VARCHAR," + SC_VISIT + " VARCHAR);";
        db.execSQL(query);

        // BookingData stores all four catalogue ids beside the booking fields. No table references
        // another, so the order of these CREATE statements carries no dependency.
        String query1 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_BOOKING + "("
                + B_ID + " VARCHAR," + C_ID + " VARCHAR,"
                + SC_ID + " VARCHAR," + SCD_ID + " VARCHAR," + SCD1_ID + " VARCHAR,"
                + B_NAME + " VARCHAR," + B_DATE + " VARCHAR,"
                + B_TIME + " VARCHAR," + B_RES + " VARCHAR,"
                + B_TYPE + " VARCHAR," + B_INSERT_DATE + " VARCHAR);";
        db.execSQL(query1);

        // The full-day-booking and ask-for-quote flags are plain text columns and hold whatever
        // string the caller passes.
        String query2 = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY + "("
                + C_ID + " VARCHAR," + C_NAME + " VARCHAR,"
                + C_IMG + " VARCHAR," + C_FulDay + " VARCHAR,"+ C_Quote + " VARCHAR);";
        db.execSQL(query2);

        // BannerData links one image to the four catalogue id columns, and any of them may be NULL
        // if the caller passes null.
        String query3 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_BANNER + "("
                + BA_ID + " VARCHAR," + C_ID + " VARCHAR,"
                + SC_ID + " VARCHAR," + SCD_ID + " VARCHAR," + SCD1_ID + " VARCHAR," + BA_IMG + " VARCHAR);";
        db.execSQL(query3);


        String query4 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_DETAILS + "("
                + C_ID + " VARCHAR," + SC_ID + " VARCHAR,"
                + SCD_ID + " VARCHAR," + SCD_NAME + " VARCHAR," + SCD_IMG + " VARCHAR,"
                + SCD_LEVEL + " VARCHAR," + SCD_PRICE + " VARCHAR,"
                + SC_D1 + " VARCHAR,"
                + SC_D2 + " VARCHAR," + SC_D3 + " VARCHAR,"
                + SC_SD1 + " VARCHAR,"
                + SC_Sd2 + " VARCHAR," + SC_SD3 + " VARCHAR,"
                + SCD_DESC + " VARCHAR,"
                + SCD_SEARCH + " VARCHAR," + SC_VISIT + " VARCHAR);";
        db.execSQL(query4);

        String query6 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_DETAILS1+ "("
                + C_ID + " VARCHAR," + SC_ID + " VARCHAR,"
                + SCD_ID + " VARCHAR," + SCD1_ID + " VARCHAR,"
                + SCD1_NAME + " VARCHAR," + SCD1_IMG + " VARCHAR,"
                + SCD1_LEVEL + " VARCHAR," + SCD1_PRICE + " VARCHAR,"
                + SC_D1 + " VARCHAR,"
                + SC_D2 + " VARCHAR," + SC_D3 + " VARCHAR,"
                + SC_SD1 + " VARCHAR,"
                + SC_Sd2 + " VARCHAR," + SC_SD3 + " VARCHAR,"
                + SCD1_DESC + " VARCHAR,"
                + SCD1_SEARCH + " VARCHAR," + SC_VISIT + " VARCHAR);";
        db.execSQL(query6);


        // The cart table keeps count, unit price and total as three separate text columns, with no
        // link between them enforced by the schema.
        String query7 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ADDTOCART + "("
                + A_ID + " VARCHAR," + R_ID + " VARCHAR," + C_ID + " VARCHAR,"
                + SC_ID + " VARCHAR," + SCD_ID + " VARCHAR,"  + SCD1_ID + " VARCHAR,"
                 + A_NAME + " VARCHAR," + A_COUNT + " VARCHAR,"
                + A_PRICE + " VARCHAR," + A_TOTAL + " VARCHAR);";
        db.execSQL(query7);

        String query8 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_RECENT + "("
                + C_ID + " VARCHAR," + SC_ID + " VARCHAR,"
                + SC_NAME + " VARCHAR," + SC_IMG + " VARCHAR,"
                + SC_LEVEL + " VARCHAR," + SC_PRICE + " VARCHAR,"
                + SC_D1 + " VARCHAR,"
                + SC_D2 + " VARCHAR," + SC_D3 + " VARCHAR,"
                + SC_SD1 + " VARCHAR,"
                + SC_Sd2 + " VARCHAR," + SC_SD3 + " VARCHAR,"
                + SC_DESC + " VARCHAR,"
                + SC_SEARCH + " VARCHAR," + SC_VISIT + " VARCHAR);";
        db.execSQL(query8);

        String query9 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_NOTES + "("
                + N_ID + " VARCHAR," + N_NOTE + " VARCHAR);";
        db.execSQL(query9);

        String query13 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_FDBNOTES + "("
                + FDB_ID + " VARCHAR," + FDB_NOTE + " VARCHAR);";
        db.execSQL(query13);

        String query14 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_FDBNOTES1 + "("
                + FDB_ID + " VARCHAR,"
                + FDB_NOTE + " VARCHAR," + FDB_NOTE1 + " VARCHAR,"+ FDB_NOTE2 + " VARCHAR,"+ FDB_NOTE3 + " VARCHAR,"
                + FDB_NOTE4 + " VARCHAR,"+ FDB_IMG + " VARCHAR);";
        db.execSQL(query14);

        String query10 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_NOTES1 + "("
                + N_ID + " VARCHAR," +  N_NOTE + " VARCHAR," + N_NOTE1 + " VARCHAR,"
                + N_NOTE2 + " VARCHAR," + N_NOTE3 + " VARCHAR," + N_NOTE4 + " VARCHAR,"
                + N_IMG + " VARCHAR);";
        db.execSQL(query10);
    }

    /**
     * Every table is dropped here and rebuilt empty by onCreate, so a column added in onCreate
     * reaches upgraded installs too. All of them are local copies that the next sync refills.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // This array must name every table that onCreate makes. A table left out keeps its old
        // columns after an upgrade, because the IF NOT EXISTS in onCreate then skips it. The
        // twelve entries match the twelve CREATE statements one for one. Cart and booking rows are
        // dropped along with the rest.
        for (String table : new String[]{TABLE_NAME, TABLE_NAME_BOOKING, TABLE_CATEGORY, TABLE_NAME_BANNER, TABLE_NAME_DETAILS, TABLE_NAME_DETAILS1,
                TABLE_NAME_ADDTOCART, TABLE_NAME_RECENT, TABLE_NAME_NOTES, TABLE_NAME_FDBNOTES, TABLE_NAME_FDBNOTES1, TABLE_NAME_NOTES1}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // onCreate receives the same db handle, and SQLiteOpenHelper wraps the upgrade in one
        // transaction, so the drops and the re-creation commit together.
        onCreate(db);
    }

    /**
     * Writes one SubCategoryData row, with each argument going to its matching column. A null
     * argument becomes SQL NULL rather than being skipped, because ContentValues keeps the key.
     */
    public void insertSubCategoryData(String c_id,String sc_id, String sc_name, String sc_img, String sc_level, String sc_price,String d1,String d2,String d3,
                                      String sd1,String sd2, String sd3,String sc_desc,String sc_search,String visit) {
        // On the first call, or after a version bump, this runs onCreate or onUpgrade before
        // returning. It throws if the file cannot be opened for writing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(C_ID, c_id);
        values.put(SC_ID, sc_id);
        values.put(SC_NAME, sc_name);
        values.put(SC_IMG, sc_img);
        values.put(SC_LEVEL, sc_level);
        values.put(SC_PRICE, sc_price);
        values.put(SC_D1, d1);
        values.put(SC_D2, d2);
        values.put(SC_D3, d3);
        values.put(SC_SD1, sd1);
        values.put(SC_Sd2, sd2);
        values.put(SC_SD3, sd3);
        values.put(SC_DESC, sc_desc);
        values.put(SC_SEARCH, sc_search);
        values.put(SC_VISIT, visit);
        // insert returns the new row id, or -1 on failure. The value is discarded, so a failed
        // insert ends the call the same way as a successful one.
        db.insert(TABLE_NAME, null, values);
        // Closing after each row means the next call reopens the file. A loop inserting 50 rows
        // therefore opens and closes the database 50 times.
        db.close();
    }

    /**
     * Uses the same fifteen-column mapping as insertSubCategoryData but targets RecentUseData. An
     * earlier row with the same sc_id stays in place, so each call adds a row.
     */
    public void insertRecentUseData(String c_id,String sc_id, String sc_name, String sc_img, String sc_level, String sc_price,String d1,String d2,String d3,
                                      String sd1,String sd2, String sd3,String sc_desc,String sc_search,String visit) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(C_ID, c_id);
        values.put(SC_ID, sc_id);
        values.put(SC_NAME, sc_name);
        values.put(SC_IMG, sc_img);
        values.put(SC_LEVEL, sc_level);
        values.put(SC_PRICE, sc_price);
        values.put(SC_D1, d1);
        values.put(SC_D2, d2);
        values.put(SC_D3, d3);
        values.put(SC_SD1, sd1);
        values.put(SC_Sd2, sd2);
        values.put(SC_SD3, sd3);
        values.put(SC_DESC, sc_desc);
        values.put(SC_SEARCH, sc_search);
        values.put(SC_VISIT, visit);
        db.insert(TABLE_NAME_RECENT, null, values);
        db.close();
    }

    /**
     * Sixteen values go to DetailsData: the parent c_id and sc_id, this level's scd_id, and the
     * scd_-prefixed fields, alongside the shared d1 to sd3 and visit columns.
     */
    public void insertDetailsData(String c_id,String sc_id,String scd_id, String scd_name, String scd_img, String scd_level, String scd_price,
                                  String d1,String d2,String d3,String sd1,String sd2, String sd3,String scd_desc,String scd_search,String visit) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(C_ID, c_id);
        values.put(SC_ID, sc_id);
        values.put(SCD_ID, scd_id);
        values.put(SCD_NAME, scd_name);
        values.put(SCD_IMG, scd_img);
        values.put(SCD_LEVEL, scd_level);
        values.put(SCD_PRICE, scd_price);
        values.put(SC_D1, d1);
        values.put(SC_D2, d2);
        values.put(SC_D3, d3);
        values.put(SC_SD1, sd1);
        values.put(SC_Sd2, sd2);
        values.put(SC_SD3, sd3);
        values.put(SCD_DESC, scd_desc);
        values.put(SCD_SEARCH, scd_search);
        values.put(SC_VISIT, visit);
        db.insert(TABLE_NAME_DETAILS, null, values);
        db.close();
    }

    /**
     * Seventeen values go to Details1Data. The three parent ids precede scd1_id, and the caller
     * must pass them in that order, since every parameter is a String and a swap goes unnoticed.
     */
    public void insertDetails1Data(String c_id,String sc_id,String scd_id,String scd1_id, String scd1_name, String scd1_img, String scd1_level, String scd1_price,
                                   String d1,String d2,String d3,String sd1,String sd2, String sd3,String scd1_desc,String scd1_search,String visit) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(C_ID, c_id);
        values.put(SC_ID, sc_id);
        values.put(SCD_ID, scd_id);
        values.put(SCD1_ID, scd1_id);
        values.put(SCD1_NAME, scd1_name);
        values.put(SCD1_IMG, scd1_img);
        values.put(SCD1_LEVEL, scd1_level);
        values.put(SCD1_PRICE, scd1_price);
        values.put(SC_D1, d1);
        values.put(SC_D2, d2);
        values.put(SC_D3, d3);
        values.put(SC_SD1, sd1);
        values.put(SC_Sd2, sd2);
        values.put(SC_SD3, sd3);
        values.put(SCD1_DESC, scd1_desc);
        values.put(SCD1_SEARCH, scd1_search);
        values.put(SC_VISIT, visit);
        db.insert(TABLE_NAME_DETAILS1, null, values);
        db.close();
    }

    /**
     * Writes one CategoryData row. The two flag arguments are stored verbatim, so any encoding of
     * true and false is up to the caller and reader.
     */
    public void insertCategoryData(String c_id, String c_name, String c_img,String fulldayBooking,String askforquote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(C_ID, c_id);
        values.put(C_NAME, c_name);
        values.put(C_IMG, c_img);
        values.put(C_FulDay, fulldayBooking);
        values.put(C_Quote, askforquote);
        db.insert(TABLE_CATEGORY, null, values);
        db.close();
    }

    /**
     * Adds one id and note pair to NotesData. The same id may be inserted more than once.
     */
    public void insertNoteData(String id, String note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(N_ID, id);
        values.put(N_NOTE, note);
        db.insert(TABLE_NAME_NOTES, null, values);
        db.close();
    }


    /**
     * Writes the id, five note fields and the image into NotesData1. Null arguments are stored as
     * NULL.
     */
    public void insertNoteData1(String id,String note,String note1,String note2,String note3,String note4,String img) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(N_ID, id);
        values.put(N_NOTE, note);
        values.put(N_NOTE1, note1);
        values.put(N_NOTE2, note2);
        values.put(N_NOTE3, note3);
        values.put(N_NOTE4, note4);
        values.put(N_IMG, img);
        db.insert(TABLE_NAME_NOTES1, null, values);
        db.close();
    }

    /**
     * Adds one id and note pair to FDBNotesData, parallel to insertNoteData but on its own table.
     */
    public void insertFDBNoteData(String id, String note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FDB_ID, id);
        values.put(FDB_NOTE, note);
        db.insert(TABLE_NAME_FDBNOTES, null, values);
        db.close();
    }


    /**
     * Fills FDBNotesData1 column for column in the same layout as insertNoteData1.
     */
    public void insertFDBNoteData1(String id,String note,String note1,String note2,String note3,String note4,String img) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FDB_ID, id);
        values.put(FDB_NOTE, note);
        values.put(FDB_NOTE1, note1);
        values.put(FDB_NOTE2, note2);
        values.put(FDB_NOTE3, note3);
        values.put(FDB_NOTE4, note4);
        values.put(FDB_IMG, img);
        db.insert(TABLE_NAME_FDBNOTES1, null, values);
        db.close();
    }

    /**
     * Date, time and insert-date values are stored as the strings passed in, with no format check.
     * Sorting them by text only matches time order if the caller uses a fixed-width format.
     */
    public void insertBookingData(String b_id, String c_id, String sc_id, String scd_id,String scd1_id, String b_name, String b_date, String b_time,String b_res,String b_type,String b_insert_date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(B_ID, b_id);
        values.put(C_ID, c_id);
        values.put(SC_ID, sc_id);
        values.put(SCD_ID, scd_id);
        values.put(SCD1_ID, scd1_id);
        values.put(B_NAME, b_name);
        values.put(B_DATE, b_date);
        values.put(B_TIME, b_time);
        values.put(B_RES, b_res);
        values.put(B_TYPE, b_type);
        values.put(B_INSERT_DATE, b_insert_date);
        db.insert(TABLE_NAME_BOOKING, null, values);
        db.close();
    }


    /**
     * Writes one BannerData row. img is kept as text in b_img, alongside the four ids that tie the
     * banner to a catalogue entry.
     */
    public void insertBannerData(String b_id, String c_id, String sc_id, String scd_id,String scd1_id, String img) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BA_ID, b_id);
        values.put(C_ID, c_id);
        values.put(SC_ID, sc_id);
        values.put(SCD_ID, scd_id);
        values.put(SCD1_ID, scd1_id);
        values.put(BA_IMG, img);
        db.insert(TABLE_NAME_BANNER, null, values);
        db.close();
    }


    /**
     * a_total is stored as given; nothing here multiplies a_count by a_price. For a count of "2"
     * and a price of "150", the caller must pass "300" itself.
     */
    public void insertAddToCartData(String a_id, String r_id, String c_id,String sc_id, String scd_id,String scd1_id,
                                    String a_name,String a_count,String a_price,String a_total) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(A_ID, a_id);
        values.put(R_ID, r_id);
        values.put(C_ID, c_id);
        values.put(SC_ID, sc_id);
        values.put(SCD_ID, scd_id);
        values.put(SCD1_ID, scd1_id);
        values.put(A_NAME, a_name);
        values.put(A_COUNT, a_count);
        values.put(A_PRICE, a_price);
        values.put(A_TOTAL, a_total);
        // As in the other insert methods, a duplicate a_id adds a second cart row rather than
        // updating the first.
        db.insert(TABLE_NAME_ADDTOCART, null, values);
        db.close();
    }

}
