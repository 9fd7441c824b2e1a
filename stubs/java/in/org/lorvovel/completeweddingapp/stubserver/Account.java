// Part of the stand-in for the app's own backend (see BackendServer): one account and the data
// its devices sync, with the merge rules of each sync packet_type.
package in.org.lorvovel.completeweddingapp.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sent items are matched with kept ones by their server id (item_id, task_id, vendor_id, guest_id,
 * table_id), budget items and shipped checklist tasks (og_task_id up to 117) also by their original
 * id, so a new install's first-run rows meet the account's; anything else is new and gets an id.
 * A matched item takes the sent values only when its date_modified is later ("yyyy-MM-dd HH:mm:ss"
 * text, "" oldest). The app sends no deletions, so nothing is ever removed. Each reply holds all
 * the account's data of that kind, in the fields and order the app reads.
 */
class Account {

	private static final String[] DETAILS = { "first", "last", "role", "partner_first", "partner_last",
			"partner_role", "wedding_date", "wedding_time", "wedding_country", "wedding_city", "wedding_state",
			"wedding_zip" };
	private static final String[] BUDGET = { "item_id", "og_item_id", "category_id", "item", "budgeted_cost",
			"actual_cost", "sort_order", "date_modified" };
	private static final String[] CHECKLIST = { "task_id", "og_task_id", "task", "timeframe", "sort_order", "is_done",
			"date_modified" };
	private static final String[] VENDORS = { "vendor_id", "category_id", "company", "first", "last", "address1",
			"address2", "address3", "city", "state", "zip", "country", "phone1", "phone2", "email", "date_modified" };

	final String password;
	final String profileId;
	/** Password reminders sent for this account. */
	int remindersSent;
	/** The account sync packet, with its date_modified. */
	final JSONObject details = new JSONObject();
	private String budgetAmount = "";
	private String budgetDate = "";
	private final List<JSONObject> budget = new ArrayList<JSONObject>();
	private final List<JSONObject> checklist = new ArrayList<JSONObject>();
	private final List<JSONObject> vendors = new ArrayList<JSONObject>();
	/** Main guests and companions in the order they came. */
	private final List<Guest> guests = new ArrayList<Guest>();
	/** Tables in the order of the last seating sync, those of other devices after. */
	private final List<Table> tables = new ArrayList<Table>();
	/** Seats by guest id: table id and date. */
	private final Map<String, String[]> seats = new HashMap<String, String[]>();
	/** The last guest-list request's device_id to guest id, for the rsvp request that follows it. */
	private Map<String, String> lastGuestIds = new HashMap<String, String>();

	static class Guest {
		final String id;
		final String parent;
		String first = "", last = "", relation = "0", child = "0", date = "";
		String invited = "0", attending = "0", rsvpDate = "";

		Guest(String id, String parent) {
			this.id = id;
			this.parent = parent;
		}
	}

	static class Table {
		final String id = BackendServer.newId();
		String name = "", seats = "0", date = "";
	}

	Account(String password, String profileId) {
		this.password = password;
		this.profileId = profileId;
	}

	/** The reply to a sync request (without its email), or null for an unknown packet_type. */
	JSONObject sync(JSONObject request) throws JSONException {
		String type = request.optString("packet_type");
		JSONArray sent = request.optJSONArray("packet");
		if (sent == null) {
			sent = new JSONArray();
		}
		JSONObject reply = new JSONObject().put("action", "sync").put("packet_type", type);
		if (type.equals("account")) {
			return reply.put("packet", details(request.optJSONObject("packet")));
		} else if (type.equals("budget")) {
			String amount = number(request.optString("budget_amount"), "");
			String date = date(request.optString("date_modified"));
			if (amount.length() > 0 && (budgetAmount.length() == 0 || date.compareTo(budgetDate) > 0)) {
				budgetAmount = amount;
				budgetDate = date;
			}
			merge(budget, sent, BUDGET, Integer.MAX_VALUE);
			return reply.put("budget_amount", budgetAmount).put("date_modified", budgetDate)
					.put("packet", items(budget, BUDGET, "category_id", "og_item_id"));
		} else if (type.equals("checklist")) {
			merge(checklist, sent, CHECKLIST, 117);
			return reply.put("packet", items(checklist, CHECKLIST, "timeframe", null));
		} else if (type.equals("my vendors")) {
			merge(vendors, sent, VENDORS, 0);
			return reply.put("packet", items(vendors, VENDORS, null, null));
		} else if (type.equals("guest list")) {
			return reply.put("packet", guestList(sent));
		} else if (type.equals("rsvp")) {
			return reply.put("packet", rsvp(sent));
		} else if (type.equals("seating chart")) {
			return reply.put("packet", seating(sent));
		}
		return null;
	}

	/**
	 * A later date_modified overwrites the details it sends; a blank sent value never erases a kept
	 * one. Roles default to bride and groom and the time is sent back as HH:MM:SS.
	 */
	private JSONObject details(JSONObject sent) throws JSONException {
		sent = sent == null ? new JSONObject() : sent;
		boolean later = date(sent.optString("date_modified")).compareTo(details.optString("date_modified")) > 0;
		for (String key : DETAILS) {
			String value = sent.optString(key).trim();
			if (value.length() > 0 && (later || details.optString(key).length() == 0)) {
				details.put(key, value);
			}
		}
		if (later) {
			details.put("date_modified", date(sent.optString("date_modified")));
		}
		JSONObject out = copy(details, DETAILS);
		out.put("date_modified", details.optString("date_modified"));
		if (out.getString("role").length() == 0) {
			out.put("role", "b");
		}
		if (out.getString("partner_role").length() == 0) {
			out.put("partner_role", "g");
		}
		String[] time = (out.getString("wedding_time") + ":0:0").split(":");
		try {
			out.put("wedding_time", String.format("%02d:%02d:%02d", Integer.parseInt(time[0].trim()),
					Integer.parseInt(time[1].trim()), Integer.parseInt(time[2].trim())));
		} catch (NumberFormatException e) {
			out.put("wedding_time", "00:00:00");
		}
		return out;
	}

	/**
	 * Merges sent budget, checklist or vendor items (fields[0] is the server id, fields[1] the
	 * original id when it is 1..seedMax).
	 */
	private static void merge(List<JSONObject> kept, JSONArray sent, String[] fields, int seedMax)
			throws JSONException {
		for (int i = 0; i < sent.length(); i++) {
			JSONObject item = sent.getJSONObject(i);
			JSONObject match = find(kept, fields[0], item.optString(fields[0]));
			int og = seedMax > 0 ? toInt(item.optString(fields[1])) : 0;
			if (match == null && og > 0 && og <= seedMax) {
				match = find(kept, fields[1], String.valueOf(og));
			}
			String date = date(item.optString("date_modified"));
			if (match == null) {
				match = new JSONObject().put(fields[0], BackendServer.newId());
				if (seedMax > 0) {
					match.put(fields[1], String.valueOf(og));
				}
				kept.add(match);
			} else if (date.compareTo(match.optString("date_modified")) <= 0) {
				continue;
			}
			for (int f = seedMax > 0 ? 2 : 1; f < fields.length; f++) {
				String value = item.optString(fields[f]);
				match.put(fields[f], fields[f].endsWith("_cost") ? number(value, "0") : value);
			}
			match.put("date_modified", date);
		}
	}

	/** The kept items, sorted by the group field then sort_order, with every field a string. */
	private static JSONArray items(List<JSONObject> kept, final String[] fields, final String group, String deviceId)
			throws JSONException {
		List<JSONObject> sorted = new ArrayList<JSONObject>(kept);
		if (group != null) {
			Collections.sort(sorted, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					int byGroup = toInt(a.optString(group)) - toInt(b.optString(group));
					return byGroup != 0 ? byGroup : toInt(a.optString("sort_order")) - toInt(b.optString("sort_order"));
				}
			});
		}
		JSONArray out = new JSONArray();
		for (JSONObject item : sorted) {
			JSONObject o = copy(item, fields);
			out.put(o.put("device_id", deviceId == null ? "" : o.getString(deviceId)).put("is_deleted", "0"));
		}
		return out;
	}

	/**
	 * Companions ("p_c" device ids) find their main guest by parent_id, or for a main guest new in
	 * the same request, by device_parent_id. The reply keeps the sender's device_id on what it
	 * sent and "" on the rest, and the app stores guest_id as the item's server id.
	 */
	private JSONArray guestList(JSONArray sent) throws JSONException {
		Map<String, String> ids = new HashMap<String, String>();
		Map<String, String> echo = new HashMap<String, String>();
		for (int i = 0; i < sent.length(); i++) {
			JSONObject o = sent.getJSONObject(i);
			String deviceId = o.optString("device_id");
			String parent = "0";
			if (deviceId.contains("_")) {
				parent = guest(o.optString("parent_id")) != null ? o.optString("parent_id")
						: ids.get(o.optString("device_parent_id"));
				if (parent == null) {
					continue;
				}
			}
			Guest g = guest(o.optString("guest_id"));
			String date = date(o.optString("date_modified"));
			if (g == null) {
				g = new Guest(BackendServer.newId(), parent);
				guests.add(g);
			}
			if (g.date.length() == 0 || date.compareTo(g.date) > 0) {
				g.first = o.optString("first");
				g.last = o.optString("last");
				g.relation = o.optString("relation", "0");
				g.child = o.optString("is_child", "0");
				g.date = date;
			}
			ids.put(deviceId, g.id);
			echo.put(g.id, deviceId);
		}
		lastGuestIds = ids;
		JSONArray out = new JSONArray();
		for (Guest g : ordered()) {
			out.put(guestJson(g, echo.get(g.id)));
		}
		return out;
	}

	/** Takes the marks sent with a later date; a guest is found by guest_id or the last guest list. */
	private JSONArray rsvp(JSONArray sent) throws JSONException {
		Map<String, String> echo = new HashMap<String, String>();
		for (int i = 0; i < sent.length(); i++) {
			JSONObject o = sent.getJSONObject(i);
			Guest g = guest(o.optString("guest_id"));
			if (g == null) {
				g = guest(lastGuestIds.get(o.optString("device_id")));
			}
			if (g == null) {
				continue;
			}
			echo.put(g.id, o.optString("device_id"));
			String date = date(o.optString("date_modified"));
			if (date.compareTo(g.rsvpDate) > 0) {
				g.invited = o.optString("is_invite_sent").equals("1") ? "1" : "0";
				g.attending = o.optString("is_attending").equals("1") ? "1" : "0";
				g.rsvpDate = date;
			}
		}
		JSONArray out = new JSONArray();
		for (Guest g : ordered()) {
			out.put(guestJson(g, echo.get(g.id)).put("is_invite_sent", g.invited).put("is_attending", g.attending)
					.put("date_modified", g.rsvpDate));
		}
		return out;
	}

	/**
	 * Tables by table_id, seats by guest id (a later seat date moves the guest). The reply numbers
	 * the tables 1..n in device_id and number, as the app files guests under that number.
	 */
	private JSONArray seating(JSONArray sent) throws JSONException {
		List<Table> order = new ArrayList<Table>();
		for (int i = 0; i < sent.length(); i++) {
			JSONObject o = sent.getJSONObject(i);
			Table t = null;
			for (Table kept : tables) {
				if (kept.id.equals(o.optString("table_id"))) {
					t = kept;
				}
			}
			String date = date(o.optString("date_modified"));
			if (t == null) {
				t = new Table();
				tables.add(t);
			}
			if (t.name.length() == 0 || date.compareTo(t.date) > 0) {
				t.name = o.optString("name");
				t.seats = String.valueOf(toInt(o.optString("total_seats")));
				t.date = date;
			}
			order.add(t);
			JSONArray seated = o.optJSONArray("guests");
			for (int j = 0; seated != null && j < seated.length(); j++) {
				JSONObject s = seated.getJSONObject(j);
				String guestId = s.optString("guest_id");
				String seatDate = date(s.optString("date_modified"));
				String[] seat = seats.get(guestId);
				if (guest(guestId) != null && (seat == null || seatDate.compareTo(seat[1]) > 0)) {
					seats.put(guestId, new String[] { t.id, seatDate });
				}
			}
		}
		for (Table t : tables) {
			if (!order.contains(t)) {
				order.add(t);
			}
		}
		tables.clear();
		tables.addAll(order);
		JSONArray out = new JSONArray();
		for (int i = 0; i < tables.size(); i++) {
			Table t = tables.get(i);
			JSONArray seated = new JSONArray();
			for (Guest g : ordered()) {
				String[] seat = seats.get(g.id);
				if (seat != null && seat[0].equals(t.id)) {
					seated.put(new JSONObject().put("guest_id", g.id).put("date_modified", seat[1]).put("is_deleted", "0"));
				}
			}
			out.put(new JSONObject().put("device_id", String.valueOf(i + 1)).put("table_id", t.id)
					.put("number", String.valueOf(i + 1)).put("name", t.name).put("total_seats", t.seats)
					.put("date_modified", t.date).put("guests", seated).put("is_deleted", "0"));
		}
		return out;
	}

	/** Main guests, each followed by its companions. */
	private List<Guest> ordered() {
		List<Guest> out = new ArrayList<Guest>();
		for (Guest g : guests) {
			if (g.parent.equals("0")) {
				out.add(g);
				for (Guest c : guests) {
					if (c.parent.equals(g.id)) {
						out.add(c);
					}
				}
			}
		}
		return out;
	}

	private JSONObject guestJson(Guest g, String deviceId) throws JSONException {
		deviceId = deviceId == null ? "" : deviceId;
		return new JSONObject().put("guest_id", g.id).put("device_id", deviceId).put("parent_id", g.parent)
				.put("device_parent_id", deviceId.contains("_") ? deviceId.substring(0, deviceId.indexOf('_')) : "0")
				.put("first", g.first).put("last", g.last).put("relation", g.relation).put("is_child", g.child)
				.put("date_modified", g.date).put("is_deleted", "0");
	}

	private Guest guest(String id) {
		for (Guest g : guests) {
			if (g.id.equals(id)) {
				return g;
			}
		}
		return null;
	}

	private static JSONObject find(List<JSONObject> kept, String key, String value) {
		for (JSONObject item : kept) {
			if (item.optString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static JSONObject copy(JSONObject from, String[] fields) throws JSONException {
		JSONObject out = new JSONObject();
		for (String field : fields) {
			out.put(field, from.optString(field));
		}
		return out;
	}

	/** "1,500.00" as "1500.00"; blank or not a number gives orElse. */
	private static String number(String text, String orElse) {
		String plain = text.replace(",", "").trim();
		try {
			Double.parseDouble(plain);
			return plain;
		} catch (NumberFormatException e) {
			return orElse;
		}
	}

	private static String date(String text) {
		return text.equals("null") ? "" : text;
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
