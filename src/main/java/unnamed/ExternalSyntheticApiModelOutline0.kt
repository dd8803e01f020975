package unnamed

import java.nio.file.FileSystemException
import java.nio.file.FileSystemLoopException
import java.nio.file.NoSuchFileException

/**
 * Each factory passes its possibly null arguments unchanged to the matching java.nio.file
 * exception constructor.
 */
internal object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun createFileSystemException(file: String?): FileSystemException {
        return FileSystemException(file)
    }

    @JvmStatic
    fun createFileSystemException(file: String?, otherFile: String?, reason: String?): FileSystemException {
        return FileSystemException(file, otherFile, reason)
    }

    @JvmStatic
    fun createFileSystemLoopException(file: String?): FileSystemLoopException {
        return FileSystemLoopException(file)
    }

    @JvmStatic
    fun createNoSuchFileException(file: String?, otherFile: String?, reason: String?): NoSuchFileException {
        return NoSuchFileException(file, otherFile, reason)
    }

    /**
     * The markApiAvailable methods have empty bodies, so calling them does nothing.
     */
    @JvmStatic
    fun markApiAvailable() {
    }

    @JvmStatic
    fun markApiAvailable2() {
    }

    @JvmStatic
    fun markApiAvailable3() {
    }
}
