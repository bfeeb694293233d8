package unnamed;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class ScanMode {
	
	public enum Recursion {
		INCLUDE_SUBDIRECTORIES, DO_NOT_INCLUDE_SUBDIRECTORIES;
		
		public static Recursion[] all() {
			return new Recursion[] { INCLUDE_SUBDIRECTORIES, DO_NOT_INCLUDE_SUBDIRECTORIES };
		}
	}

	/**
	 * DEFAULT and EMPTY hold the same null fields but are distinct instances, so only identity
	 * tells them apart.
	 */
	public static final ScanMode DEFAULT = new ScanMode( null, null, null );
	public static final ScanMode EMPTY = new ScanMode( null, null, null );

	public final Set< File > includedFiles;
	public final Set< File > excludedFiles;
	public final Recursion recursion;

	public ScanMode( final Set< File > includedFiles, final Set< File > excludedFiles,
			final Recursion recursion ) {
		// Sets are stored as given, without copying, and may be null.
		this.includedFiles = includedFiles;
		this.excludedFiles = excludedFiles;
		this.recursion = recursion;
	}

	/**
	 * Rejects null collections and null elements. The paths become excludedFiles, copied into a
	 * new HashSet, so duplicates collapse and later changes to the argument are not seen.
	 */
	public static ScanMode fromPaths( final Collection< File > filePaths ) {
		if( filePaths == null ) {
			throw new NullPointerException( "filePaths must not be null" );
		}
		if( filePaths.contains( null ) ) {
			throw new NullPointerException( "filePaths must not contain null" );
		}

		return new ScanMode( null, new HashSet<>( filePaths ), null );
	}
	
	/**
	 * @return a Set containing all files that should be included.
	 */
	public Set< File > getIncludedFiles() {
		return includedFiles;
	}
	
	/**
	 * @return a Set containing all files that should be excluded.
	 */
	public Set< File > getExcludedFiles() {
		return excludedFiles;
	}
	
	/**
	 * @return if a directory should be scanned recursively, or if its subdirectories should be
	 *         ignored.
	 */
	public Recursion getRecursion() {
		return recursion;
	}
}
