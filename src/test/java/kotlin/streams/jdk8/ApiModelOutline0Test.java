/*
 * Checks three factories of the ApiModelOutline0 singleton: a new CompletableFuture starts
 * incomplete, file-system exceptions build their message from file, other file and reason, and a
 * StringJoiner wraps joined items in the prefix and suffix but throws on a null delimiter.
 */
package kotlin.streams.jdk8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.StringJoiner;

public class ApiModelOutline0Test {

	private static final ApiModelOutline0 OUTLINE = ApiModelOutline0.INSTANCE;

	@Test
	public void buildsAPendingFuture() {
		assertFalse(OUTLINE.newCompletableFuture().isDone());
	}

	@Test
	public void fileExceptionsLeaveOutTheMissingParts() {
		// The JDK builds the message as file, " -> " other file, ": " reason, leaving out parts
		// that are null.
		assertEquals("a -> b: gone", OUTLINE.newFileSystemException("a", "b", "gone").getMessage());
		assertEquals("a", OUTLINE.newNoSuchFileException("a", null, null).getMessage());
	}

	@Test
	public void joinerJoinsAndRefusesNull() {
		StringJoiner joiner = OUTLINE.newStringJoiner(",", "[", "]");
		joiner.add("x").add("y");
		assertEquals("[x,y]", joiner.toString());
		assertThrows(NullPointerException.class, () -> OUTLINE.newStringJoiner(null, "[", "]"));
	}
}
