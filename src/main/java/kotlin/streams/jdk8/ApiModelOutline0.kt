/*
 * Groups JDK constructor calls into stateless factory methods on one object; each call builds a
 * fresh instance and shares no state.
 */
package kotlin.streams.jdk8

import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.util.StringJoiner
import java.util.concurrent.CompletableFuture

// Outlined constructor calls for newer JDK API classes.
object ApiModelOutline0 {
    fun outline() { }

    fun newCompletableFuture(): CompletableFuture<*> {
        // The future starts incomplete, so the caller must complete it.
        return CompletableFuture<Any>()
    }

    fun newFileSystemException(file: String?, other: String?, reason: String?): FileSystemException {
        return FileSystemException(file, other, reason)
    }

    fun newNoSuchFileException(file: String?, other: String?, reason: String?): NoSuchFileException {
        return NoSuchFileException(file, other, reason)
    }

    fun newStringJoiner(delimiter: CharSequence?, prefix: CharSequence?, suffix: CharSequence?): StringJoiner {
        // Although the parameters are nullable, StringJoiner throws NullPointerException if any
        // argument is null.
        return StringJoiner(delimiter, prefix, suffix)
    }
}
