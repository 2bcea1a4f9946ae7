package unnamed;

import java.nio.charset.Charset;

/**
 * Holds a {@link Charset} object.
 */
public abstract class CharsetHolder {
	
	/** The charset */
	protected Charset charset;
	
	/**
	 * Instantiates the charset holder with the {@link Charset} object to be held.
	 * @param charset The charset
	 */
	protected CharsetHolder(final Charset charset) {
		// Stored as given without checks. Subclasses may replace it.
		this.charset = charset;
	}

}
