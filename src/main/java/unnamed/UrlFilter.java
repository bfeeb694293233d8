package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlFilter {

	public static final UrlFilter INSTANCE = new UrlFilter();
	
	// Special characters in regexes must be escaped. This set covers these.
	public static final Set< Character > SPECIAL_CHARS = new HashSet<>( Arrays.asList(
		'.', '^', '$', '[', ']', '|', '*', '+', '?', '{', '}', '(', ')', '\\', '/' ) );
	
	/**
	 * Only these prefixes are stripped. Matching needs no uppercase variants because input is
	 * lowercased first.
	 */
	public static final Set< String > PROTOCOLS = new HashSet<>( Arrays.asList(
		"http://", "https://" ) );
	
	/**
	 * Copy-on-write sets let isWhitelisted iterate over a snapshot without holding lock.
	 */
	public final Set< String > blacklist = new CopyOnWriteArraySet<>();
	public final Set< String > whitelist = new CopyOnWriteArraySet<>();
	
	public boolean enabled = false;
	public final Object lock = new Object();
	
	public static void initialize( final Context context ) {
		INSTANCE.load( context );
	}
	
	
	public static UrlFilter getInstance() {
		return INSTANCE;
	}
	
	// returns true if the given loadedUrl matches any of the patterns in the blacklist
	public boolean isBlacklisted( final String loadedUrl ) {
		try {
			// Holding lock keeps load() from replacing the lists or the enabled flag during a
			// check.
			synchronized( lock ) {
				for( final String domain : blacklist ) {
					final Pattern pattern = buildPattern( domain );
					// Entries are stored lowercased by escape(), so the URL is lowercased to
					// match.
					final Matcher matcher = pattern.matcher( loadedUrl.toLowerCase( Locale.ENGLISH ) );
					if( matcher.find() ) return true;
				}
				
				// With filtering enabled, any URL not on the whitelist counts as blocked. A
				// blacklist match wins over the whitelist.
				if( enabled && !isWhitelisted( loadedUrl ) ) return true;
			}
		}
		catch( final Exception e ) {
			// Any failure counts as not blacklisted.
			Log.e( "Cannot determine whether URL " + loadedUrl + " is blacklisted", e );
		}
		return false;
	}
	
	
	// returns true if the given loadedUrl matches any of the patterns in the whitelist
	public boolean isWhitelisted( final String loadedUrl ) {
		try {
			for( final String domain : whitelist ) {
				final Pattern pattern = buildPattern( domain );
				final Matcher matcher = pattern.matcher( loadedUrl.toLowerCase( Locale.ENGLISH ) );
				if( matcher.find() ) return true;
			}
		}
		catch( final Exception e ) {
			Log.e( "Cannot determine whether URL " + loadedUrl + " is whitelisted", e );
		}
		return false;
	}
	
	public static Pattern buildPattern( final String domain ) {
		final String regex = "^(https?://)(.*\\.)*" + domain + ".*";
		return Pattern.compile( regex );
	}
	
	public static void parseList( final Set< String > set, final String list ) {
		set.clear();
		// An empty setting leaves the set empty.
		if( list.equals( "" ) ) return;
		
		// Entries are separated by ';'. An entry that throws is logged and left out.
		final String[] domains = list.split( ";" );
		for( final String domain : domains ) {
			try {
				set.add( escape( domain ) );
			}
			catch( final Exception e ) {
				Log.w( "Invalid entry " + domain + ", reason: " + e );
			}
		}
	}
	
	public final void load( final Context context ) {
		synchronized( lock ) {
			parseList( blacklist, FilterSettings.BLACKLIST.read( context ) );
			parseList( whitelist, FilterSettings.WHITELIST.read( context ) );
			enabled = FilterSettings.ENABLED.read( context ).booleanValue();
		}
	}
	
	public static String escape( String input ) {
		// escape all special characters with a preceding backslash 
		final StringBuilder escaped = new StringBuilder();
		// first, make the input lowercase
		input = input.toLowerCase( Locale.ENGLISH );
		// then, strip the protocol prefix. The regex will add it again.
		input = stripProtocol( input );
		for( final char c : input.toCharArray() ) {
			if( SPECIAL_CHARS.contains( Character.valueOf( c ) ) ) escaped.append( '\\' );
			escaped.append( c );
		}
		return escaped.toString();
	}
	
	/**
	 * Strips the protocol prefix from a string
	 * 
	 * @param input string with an (optional) protocol prefix.
	 * @return input without the protocol prefix, if any
	 */
	public static String stripProtocol( String input ) {
		// HashSet order is unspecified, but neither prefix starts with the other, so the result
		// does not depend on it.
		for( final String protocol : PROTOCOLS ) {
			if( input.startsWith( protocol ) ) {
				input = input.substring( protocol.length() );
				break;
			}
		}
		return input;
	}
}
