// Stand-in for the bank's server (the real one can't be had): a refused request, answered as
// {"ec": ec, "em": em, "cd": {}}. em never contains the text "and" (the app splits on it).
package stubs.bankserver;

final class Fail extends RuntimeException {
	private static final long serialVersionUID = 1L;

	final String ec;

	Fail(String ec, String em) {
		super(em);
		if (em.contains("and"))
			throw new IllegalArgumentException("em must not contain \"and\": " + em);
		this.ec = ec;
	}
}
