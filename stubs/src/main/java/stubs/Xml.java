/*
 * A small builder of the compact XML replies of the stand-ins: no white space between elements,
 * as the EPG's flat-text parsers need.
 */
package stubs;

final class Xml {
	private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

	/** Opens tag with the attributes given as name, value pairs; a null value is left out. */
	Xml open(String tag, String... attrs) {
		sb.append('<').append(tag);
		for (int i = 0; i + 1 < attrs.length; i += 2) {
			if (attrs[i + 1] != null) {
				sb.append(' ').append(attrs[i]).append("=\"").append(Main.xml(attrs[i + 1])).append('"');
			}
		}
		sb.append('>');
		return this;
	}

	Xml empty(String tag, String... attrs) {
		open(tag, attrs);
		sb.setLength(sb.length() - 1);
		sb.append("/>");
		return this;
	}

	/** &lt;tag&gt;text&lt;/tag&gt;; a null text writes nothing. */
	Xml text(String tag, String text) {
		if (text != null) {
			sb.append('<').append(tag).append('>').append(Main.xml(text)).append("</").append(tag).append('>');
		}
		return this;
	}

	/** Text inside the element last opened. */
	Xml content(String text) {
		sb.append(Main.xml(text));
		return this;
	}

	Xml close(String tag) {
		sb.append("</").append(tag).append('>');
		return this;
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
