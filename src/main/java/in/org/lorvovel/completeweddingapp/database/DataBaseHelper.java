package in.org.lorvovel.completeweddingapp.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the app database. On first use it is built by running the SQL script shipped in the
 * assets (the schema followed by the first-run rows).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "wedding.db";
	private static final int DB_VERSION = 1;
	private static final String DB_SCRIPT = "database.sql";

	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.myContext = context;
	}

	/**
	 * Makes sure the database exists. Only the first call on a device runs the script (onCreate);
	 * later calls just open the file, so this is cheap to call for every accessor.
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	/** Nothing to do: getWritableDatabase opens the file that createDataBase made sure of. */
	public void openDataBase() throws SQLException {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements are separated by ";" and lines starting with "--" are comments. This runs in
		// the helper's transaction, so a failure leaves no half-built database behind.
		String script;
		try {
			script = readAsset(DB_SCRIPT);
		} catch (IOException e) {
			throw new SQLException("Cannot read " + DB_SCRIPT, e);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : script.split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		for (String statement : sql.toString().split(";")) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String readAsset(String name) throws IOException {
		InputStream in = myContext.getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
