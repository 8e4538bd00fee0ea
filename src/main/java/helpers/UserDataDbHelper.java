package helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database, which keeps one userData row per account, or, given a mail, that
 * user's own database with the orders and their articles.
 */
public class UserDataDbHelper extends SQLiteOpenHelper {
    public static final String APP_DATABASE = "userData.db";

    public final boolean perUser;

    public UserDataDbHelper(Context context, String userMail) {
        super(context, userMail == null ? APP_DATABASE : userMail + ".db", null, 1);
        perUser = userMail != null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!perUser) {
            db.execSQL("CREATE TABLE userData (userMail TEXT, userToken TEXT, userStore TEXT, stayLogged INTEGER, language_code TEXT)");
            return;
        }
        db.execSQL("CREATE TABLE orders (idOrder INTEGER, table_number INTEGER, username TEXT, created_at TEXT, isCompleted INTEGER)");
        db.execSQL("CREATE TABLE orders_articles (id INTEGER, article_id INTEGER, article_name TEXT, quantity INTEGER, "
                + "total_price REAL, order_index INTEGER, observations TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
