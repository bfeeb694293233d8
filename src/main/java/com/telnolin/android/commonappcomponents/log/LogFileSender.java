/*
 * Collects a diagnostic log and offers it for sending by email, with subclasses supplying the file
 * prefix, mail fields, titles and password settings through the abstract getters.
 * createAndSendLogFile runs the steps in order: dumpLogcat writes the logcat dump to <prefix>.txt
 * in the cache directory, then writeAndSendLogFile appends the report from buildLogString plus the
 * header, title and caller text. It then zips the text into <prefix>.zip, with a password through
 * the native zipLogFile or without one through ZipOutputStream. Finally it opens an email chooser
 * for the zip. The static informationProvider, set through setInformationProvider, can append
 * extra text to the report.
 */
package com.telnolin.android.commonappcomponents.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.telnolin.android.commonappcomponents.SendFileFromInternalStorageHelper;
import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.databaseupdates.IkarusDatabaseMetaData;
import com.telnolin.android.internal.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ReportSignature;
import unnamed.LibraryVersion;
import unnamed.ContextReport;
import unnamed.AppVersion;
import unnamed.ProductInfo;
import unnamed.ReportFooter;
import unnamed.InternalLogFile;
import unnamed.LogConfig;

public abstract class LogFileSender
{
    public final void createAndSendLogFile(Context context, String additionalInfo)
    {
        try
        {
            // The PID is logged before the dump, so the logcat output itself shows which process
            // produced the log.
            Log.i("Creating Log, PID during creation: " + android.os.Process.myPid());
            // The dump must come first: it creates or truncates the text file, and
            // writeAndSendLogFile then appends to that file.
            dumpLogcat(context);
            writeAndSendLogFile(context, additionalInfo);
        }
        finally
        {
            // Runs even when a step throws, so the plain-text log is removed from the cache in
            // every case; only the zip is left behind for the email chooser.
            File tempFile = new File(context.getCacheDir() + File.separator + getFileNamePrefix() + ".txt");
            tempFile.delete();
        }
    }

    public final void writeAndSendLogFile(Context context, String additionalInfo)
    {
        String versionInfo;
        String headerLine;
        String footerLine;
        // Same path that dumpLogcat wrote to and that the finally block in createAndSendLogFile
        // deletes.
        File tempFile = new File(context.getCacheDir() + File.separator + getFileNamePrefix() + ".txt");
        try
        {
            // Opened in append mode so the logcat dump already in the file is kept and the report
            // follows it; without append it would be overwritten.
            BufferedWriter buffWriter = new BufferedWriter(new FileWriter(tempFile, true));

            versionInfo = buildLogString(context);
            headerLine = getHeaderLine();
            // The title and the caller's additional text go at the end of the file, and the same
            // text starts the mail body below.
            footerLine = getLogTitle() + "\n" + additionalInfo;

            buffWriter.append(versionInfo);
            buffWriter.newLine();
            buffWriter.append(headerLine);
            buffWriter.newLine();
            buffWriter.append(footerLine);
            buffWriter.newLine();
            buffWriter.close();
        }
        catch (IOException e)
        {
            // Any write failure becomes an unchecked exception, so createAndSendLogFile still
            // reaches its finally block and the temp file is deleted.
            throw new RuntimeException(e.toString());
        }

        String logFileName;
        compressLogFile(context, tempFile);
        logFileName = SendFileFromInternalStorageHelper.getCacheDirPath(context) + File.separator + getFileNamePrefix() + ".zip";
        File logFile = new File(logFileName);
        String mailBody = additionalInfo + "\n\n" + getMessageFooter();

        // The chooser opens only when a zip exists at the helper's cache path; otherwise the whole
        // send fails with an exception rather than sending without an attachment.
        if (logFile.exists())
        {
            SendFileFromInternalStorageHelper.startEmailChooser(context, getMailRecipient(), getMailSender(), getFileNamePrefix() + ".zip", getMailSubject(), mailBody);
        }
        else
        {
            throw new RuntimeException("Zip file could not be created");
        }
    }

    /**
     * Replaces the text file with a zip at cache/<prefix>.zip and throws a RuntimeException if the
     * input is missing or any step fails, so callers need no separate success check.
     */
    public final void compressLogFile(Context context, File tempFile)
    {
        String zipString = context.getCacheDir() + File.separator + getFileNamePrefix() + ".zip";

        if (tempFile.exists())
        {
            // The subclass setting picks the path: the native password zip, or a plain zip built
            // in Java below.
            if (isPasswordProtected())
            {
                boolean compressSucceeded = zipLogFileWithPassword(context, tempFile);
                if (!compressSucceeded)
                {
                    throw new RuntimeException("Compressing log file with password failed");
                }
            }
            else
            {
                BufferedInputStream origin = null;
                ZipOutputStream out = null;
                FileInputStream fi = null;

                try
                {
                    // Data is copied in 5 KB chunks; a 12 KB log, for example, is read as 5120 +
                    // 5120 + 2048 bytes, and the next read returns -1.
                    final int BUFFER = 5 * 1024;
                    byte data[];
                    data = new byte[BUFFER];
                    fi = new FileInputStream(tempFile);
                    origin = new BufferedInputStream(fi, BUFFER);
                    FileOutputStream dest = new FileOutputStream(zipString);
                    out = new ZipOutputStream(new BufferedOutputStream(dest));

                    // The single entry keeps the text file's name, so unzipping gives back
                    // <prefix>.txt.
                    ZipEntry entry = new ZipEntry(getFileNamePrefix() + ".txt");
                    out.putNextEntry(entry);
                    int count;

                    while ((count = origin.read(data, 0, BUFFER)) != -1)
                    {
                        out.write(data, 0, count);
                    }
                    out.closeEntry();
                }
                catch (FileNotFoundException e)
                {
                    throw new RuntimeException(e.toString());
                }
                catch (IOException e)
                {
                    throw new RuntimeException(e.toString());
                }
                finally
                {
                    // The zip stream is closed first because closing it writes the zip's central
                    // directory; the input streams are closed afterwards.
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (IOException e)
                        {
                            throw new RuntimeException(e.toString());
                        }
                    }
                    if (origin != null)
                    {
                        try
                        {
                            origin.close();
                        }
                        catch (IOException e)
                        {
                            throw new RuntimeException(e.toString());
                        }
                    }
                    if (fi != null)
                    {
                        try
                        {
                            fi.close();
                        }
                        catch (IOException e)
                        {
                            throw new RuntimeException(e.toString());
                        }
                    }
                }
            }
        }
        else
        {
            throw new RuntimeException("tempFile does not exist");
        }
    }

    public final boolean zipLogFileWithPassword(Context context, File tempFile)
    {
        // Same zip path as the plain branch of compressLogFile, so both options leave the result
        // where writeAndSendLogFile looks for it.
        String zipString = context.getCacheDir() + File.separator + getFileNamePrefix() + ".zip";
        File zipFile = new File(zipString);
        // Removing an old zip first means the exists check below can only see a file written by
        // this run.
        zipFile.delete();
        // The password comes from the subclass and is handed to the native zipLogFile together
        // with absolute paths.
        boolean success = zipLogFile(tempFile.getAbsolutePath(), zipFile.getAbsolutePath(), getPassword());
        // Success requires both a true result from the native call and a zip file on disk.
        return success && zipFile.exists();
    }

    /**
     * Dumps a logcat output and writes it to an internal file with ending txt.
     *
     * @param context the context
     */
    public final void dumpLogcat(Context context)
    {
        InputStream fIn = null;
        FileOutputStream fOutStream = null;

        try
        {

            File file = new File(context.getCacheDir(), getFileNamePrefix() + ".txt");
            // Opened without append, so any earlier content of <prefix>.txt is discarded.
            fOutStream = new FileOutputStream(file);
            // The -d flag makes logcat print the current buffer and exit, so the read loop ends;
            // -v long prints each entry with a header line holding its metadata.
            Process p = Runtime.getRuntime().exec("logcat -d -v long");
            fIn = p.getInputStream();
            byte data[] = new byte[1024];
            int read;
            // Copies the process output 1 KB at a time until read no longer returns a positive
            // count.
            while ((read = fIn.read(data)) > 0)
            {
                fOutStream.write(data, 0, read);
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
        finally
        {
            if (fOutStream != null)
            {
                try
                {
                    fOutStream.close();
                }
                catch (IOException e)
                {
                    throw new RuntimeException(e.toString());
                }
            }
            if (fIn != null)
            {
                try
                {
                    fIn.close();
                }
                catch (IOException e)
                {
                    throw new RuntimeException(e.toString());
                }
            }
        }
    }

    /**
     * Builds the text report: the internal log if present, then app, SDK, library, database and
     * engine versions, free space, signature, footer and context report texts, directory listings
     * and provider information, each followed by a newline.
     */
    public static String buildLogString(Context context)
    {
        StringBuilder strBld = new StringBuilder();

        // Internes Log anfuegen
        File internalLogFile = InternalLogFile.getInternalLogFile();
        // When no internal log file exists the section, including its banner, is left out
        // entirely.
        if (internalLogFile.exists())
        {
            String internalLogContent = readInternalLogFile();
            strBld.append("\n\n###############################################################################\n");
            strBld.append("Internal log:\n\n");
            strBld.append("###############################################################################\n\n");
            strBld.append(internalLogContent);
        }

        strBld.append("###############################################################################\n\n");
        strBld.append("App version: ");
        strBld.append(ProductInfo.getAppVersion(context));
        strBld.append("\n");
        strBld.append("SDK version: ");
        strBld.append(AppVersion.getVersion());
        strBld.append("\n");
        strBld.append("Lib version: ");
        strBld.append(LibraryVersion.getVersion());
        strBld.append("\n");
        IkarusDatabaseMetaData databaseMetaData = CommonAppUpdater.getDatabaseMetaData();
        // A null metadata object means no database has been loaded, and the report says so instead
        // of showing a version.
        if (databaseMetaData != null)
        {
            strBld.append("Database version: ");
            strBld.append(databaseMetaData.getVersion());
        }
        else
        {
            strBld.append("No database");
        }
		strBld.append("\n");
        String scanEngineVersion = CommonAppUpdater.getScanEngineVersionWithDots();
		// An empty version string is treated as no scan engine being present.
		if(!scanEngineVersion.equals(""))
        {
            strBld.append("Scan engine version: ");
            strBld.append(scanEngineVersion);
        } else
        {
            strBld.append("No scan engine");
        }
        strBld.append("\n");
        String antiSpamEngineVersion = CommonAppUpdater.getAntispamEngineVersionWithDots();
        if(!"".equals(antiSpamEngineVersion)) {
            strBld.append("Antispam engine version: ");
            strBld.append(antiSpamEngineVersion);
        } else
        {
            strBld.append("No Antispam engine");
        }
        strBld.append("\n");
        strBld.append("Available Free Space ");
        strBld.append(getFreeSpaceMb());
        strBld.append(" MB");
        strBld.append("\n");
        strBld.append(ReportSignature.getText());
        strBld.append("\n");
        strBld.append(ReportFooter.getText());
        strBld.append("\n");
        strBld.append(ContextReport.getText(context));
        strBld.append("\n");

        strBld.append("\nApp directory:\n\n");
        // Each listing catches its own errors, so a failing listing adds an error line and the
        // rest of the report is still built.
        appendDataDirectory(context, strBld);
        appendNativeLibraryDirectory(context, strBld);

        appendProviderInformation(context, strBld);

        return strBld.toString();
    }

    public static void appendProviderInformation(Context context, StringBuilder strBld)
    {
        // Nothing is added until setInformationProvider has been called with a non-null provider.
        if (informationProvider != null)
        {
            strBld.append(informationProvider.getInformation(context));
        }
    }

    /**
     * Returns the internal log with every line ended by "\n", whatever line endings the file used;
     * on any failure it logs the error and returns an empty string, so the report is still built.
     */
    public static String readInternalLogFile()
    {
        FileInputStream fileInputStream = null;
        try
        {
            fileInputStream = new FileInputStream(InternalLogFile.getInternalLogFile());
            StringBuilder allText = new StringBuilder();
            final String UTF_8 = "UTF-8";
            // The file is decoded as UTF-8.
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, UTF_8);
            BufferedReader br = new BufferedReader(inputStreamReader);

            try
            {
                String line;
                while ((line = br.readLine()) != null)
                {
                    allText.append(line);
                    allText.append("\n");
                }
            }
            finally
            {
                br.close();
            }
            return allText.toString();
        }
        catch (Exception e)
        {
            Log.e("readInternalLogFile failed", e);
        }
        finally
        {
            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e)
                {
                    Log.e("Closing file input stream failed", e);
                }
            }
        }
        // Reached only when the try block threw, since the success path has already returned.
        return "";
    }

    public static void appendDataDirectory(Context context, StringBuilder strBld)
    {
        try
        {
            appendDirectoryListing(new File(context.getApplicationInfo().dataDir), strBld, 1);
        }
        catch (Exception e)
        {
            strBld.append("ERROR! Cannot getHardwareInformationString directory contents, reason: " + e);
        }
    }

    public static void appendNativeLibraryDirectory(Context context, StringBuilder strBld)
    {
        try
        {
            appendDirectoryListing(new File(context.getApplicationInfo().nativeLibraryDir), strBld, 1);
        }
        catch (Exception e)
        {
            strBld.append("ERROR! Cannot getHardwareInformationString directory contents, reason: " + e);
        }
    }

    /**
     * Lists every file under dir as path, size in bytes and last-modified time separated by tabs,
     * and descends into subdirectories. The limit of 20 levels ends the walk with an exception,
     * which the append callers catch and turn into an error line.
     */
    public static void appendDirectoryListing(File dir, StringBuilder strBld, int levelAbsolute)
    {
        int maxLevelAllowed = 20;
        if (levelAbsolute > maxLevelAllowed)
        {
            throw new RuntimeException("Subdirectory depth > " + maxLevelAllowed);
        }
        strBld.append(dir.getAbsolutePath());
        strBld.append("\n");
        // listFiles returns null for a path that is not a readable directory; the loop then
        // throws, and the callers' catch reports it as an error line.
        File[] files = dir.listFiles();
        for (File file : files)
        {
            if (file.isFile())
            {
                strBld.append(file.getAbsolutePath() + "\t" + file.length() + "\t" + DateFormat.getDateTimeInstance().format(file.lastModified()));
                strBld.append("\n");
            }
            else if (file.isDirectory() && !file.getName().contains("lib"))
            {
                appendDirectoryListing(file, strBld, levelAbsolute + 1);
            }
        }
    }

    /**
     * Reports free space on external storage as a whole number of megabytes, or an empty string if
     * querying it throws.
     */
    public static String getFreeSpaceMb()
    {
        long freeMegS = 0;
        try
        {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize;
            long availableBlocks;

            // API level 18 is the first level with the long-valued StatFs getters, so older
            // devices use the int versions.
            if (Build.VERSION.SDK_INT >= 18)
            {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }
            else
            {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }

            // Integer division rounds down: 4096-byte blocks times 300000 free blocks is
            // 1228800000 bytes, which gives 1171 MB.
            freeMegS =  (blockSize * availableBlocks) / 1048576; // MAGIC NUMBER TO CONVERT BYTES TO MEGABYTES
        }
        catch(Exception e)
        {
            return "";
        }
        return String.valueOf(freeMegS);
    }

    /**
     * Native method: writes inSource into a password-protected zip at destinationZipFile and
     * returns whether this succeeded.
     */
    public static native boolean zipLogFile(String inSource, String destinationZipFile, String password);

    //Settings:

    public abstract String getMailRecipient();

    public abstract String getMailSender();

    /**
     * Names the temp text file, the zip file, the entry inside the zip and the attachment name.
     */
    public abstract String getFileNamePrefix();
  
    public abstract String getHeaderLine();

    public abstract String getMailSubject();

    public abstract String getLogTitle();

    public abstract String getMessageFooter();

    /**
     * Selects between the native password zip and the plain Java zip in compressLogFile.
     */
    public abstract boolean isPasswordProtected();

    /**
     * Read only when isPasswordProtected returns true.
     */
    public abstract String getPassword();

    public static  void setInformationProvider(LogConfig provider)
    {
        informationProvider = provider;
    }

    /**
     * Shared by all instances; while it is null, appendProviderInformation adds nothing.
     */
    public static LogConfig informationProvider = null;
}
