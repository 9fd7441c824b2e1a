package in.org.lorvovel.completeweddingapp.utils;

public class TextSplit {

	/**
	 * Splits text at the first occurrence of separator, taken literally (not as a regex).
	 * Always returns two parts and keeps empty ones: "12." with "." gives {"12", ""}, and text
	 * without the separator gives {text, ""}.
	 */
	public static String[] splitIntoTwo(String text, String separator) {
		int index = text.indexOf(separator);
		if (index < 0) {
			return new String[] { text, "" };
		}
		return new String[] { text.substring(0, index),
				text.substring(index + separator.length()) };
	}
}
