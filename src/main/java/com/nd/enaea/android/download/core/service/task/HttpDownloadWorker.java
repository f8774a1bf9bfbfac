/*
 * Downloads one resource over HTTP into a ".download" part file beside its target path, resumes
 * from that file's length with a Range request, and renames it to the target once complete.
 * execute retries doDownload on socket errors. doDownload resolves the path, chooses between
 * skipping, resuming and restarting, reconciles the server's length with the stored size, checks
 * free storage and then has transferStream copy the body. openConnection sets timeouts and
 * headers, can use a DNS cache entry, and retries on DownloadException; getTotalSize probes a
 * resource's size for TaskDownloader. Progress is saved on each write through ProgressTrackingFile
 * unless the task's size is unknown (-2).
 */
package com.nd.enaea.android.download.core.service.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.activeandroid.util.IOUtils;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.download.api.constant.DownloadConfig;
import com.nd.enaea.android.download.api.constant.DownloadErrorMessages;
import com.nd.enaea.android.download.api.util.StorageUtils;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.exception.DownloadException;
import com.nd.enaea.android.download.core.exception.FileSizeInvalidException;
import com.nd.enaea.android.download.core.service.settings.ServiceSettings;
import com.nd.enaea.android.download.core.service.task2.ResourceTask;
import com.nd.enaea.android.download.core.service.task2.TaskHandle;
import com.nd.enaea.android.hermes.dns.DnsCacheEntry;
import com.nd.enaea.android.hermes.dns.DnsHandler;
import com.nd.enaea.android.edu.study.commune.view.util.ApiConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDownloadWorker extends ResourceTask {
	
	protected static final String TAG = "b";

	/**
	 * Used for both the connect and the read timeout; a read timeout during the transfer becomes a
	 * network-error DownloadException.
	 */
	protected static final int TIMEOUT_MS = 20000;

	/**
	 * Counts attempts per openConnection call, not per download; execute keeps its own counter.
	 */
	protected static final int MAX_RETRY = 3;

	protected static final int BUFFER_SIZE = 8192;

	/**
	 * Serves as the speed-report window and as the pause between retries, both in openConnection
	 * and in execute.
	 */
	protected static final int INTERVAL_MS = 1000;
	

	protected static final String HEADER_CONTENT_RANGE = "Content-Range";

	protected static final String HEADER_CONTENT_LENGTH = "Content-Length";

	protected static final String HEADER_CONTENT_TYPE = "Content-Type";

	protected static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";

	protected static final String HEADER_CONTENT_LOCATION = "Content-Location";

	protected static final String HEADER_TRANSFER_ENCODING = "Transfer-Encoding";

	protected static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

	/**
	 * Built from ApiConstants on the first connection and then shared by all workers in the
	 * process.
	 */
	private static String userAgent;

	/**
	 * Matches only the quoted form: attachment; filename="a.pdf" yields a.pdf, while an unquoted
	 * filename does not match.
	 */
	private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

	public HttpDownloadWorker(Context context, DownloadResource resource, TaskHandle taskHandle) {
		super(context, resource, taskHandle);
		
		ServiceSettings setting = new ServiceSettings(context);
		 // 如果设置了DNS缓存，直接尝试从缓存里面查找IP

		dnsCacheEnabled = setting.isAnalyzeDNS();
		 
	}
	/**
	 * Set from ServiceSettings in the constructor; when true, openConnection may connect to a
	 * cached address and send a Host header taken from the cache entry's URL.
	 */
	private boolean dnsCacheEnabled = false;//默认不启用dns缓存

	/**
	 * Returns true on every normal exit and reports failures as exceptions. What is on disk
	 * decides the branch: a target of the stored size means done, a target of another size forces
	 * a new path, a part file means resume, and otherwise the download starts from zero.
	 */
	private boolean doDownload() throws IOException, DownloadException,
			NetworkErrorException {
		Log.d(TAG, "begin download, resource " + resource.getResId());
		if (TextUtils.isEmpty(resource.getLocalPath())) {
			String resolvedPath = resolveLocalPath(resource);
			resource.setLocalPath(resolvedPath);
			resource.save();
		}

		long initialSize;//文件开始大小
		HttpURLConnection conn;//文件对应链接
		File targetFile = new File(resource.getLocalPath());
		File tempFile = new File(resource.getLocalPath() + ".download");
		if (targetFile.exists()) {
			if (resource.getFileSize() == targetFile.length()) {
				Log.i(TAG, resource.getUri() + " already exists, don't download again");
				resource.setProgress(100);
				resource.setStatus(DownloadStatus.STATUS_COMPLETED);
				resource.save();
				return true;
			} else {
				// another file occupies the path: prefix the file name with the resource id
				String resourcePath = resource.getLocalPath();
				// Assumes the local path starts with DownloadConfig.downloadDirectory plus a
				// separator. For example, "<dir>/a.pdf" for resource 7 becomes "<dir>/7_a.pdf",
				// downloaded from zero.
				String suffix = resourcePath.substring((DownloadConfig.downloadDirectory + File.separator).length(), resourcePath.length());
				suffix = resource.getResId() + "_" + suffix;
				suffix = DownloadConfig.downloadDirectory + File.separator + suffix;
				resource.setLocalPath(suffix);
				resource.save();
				targetFile = new File(suffix);
				tempFile = new File(suffix + ".download");
				conn = openConnection(resource.getUri());
				initialSize = 0;
			}
		} else if (tempFile.exists()) {
			// The resume offset is the part file's length: 4096 bytes on disk sends Range:
			// bytes=4096-.
			initialSize = tempFile.length();
			conn = openConnection(resource.getUri(), new Pair<String, String>("Range", "bytes=" + initialSize + "-"));
			// checkResponseCode lets 416 through, so it is handled here by discarding the part
			// file and asking for the whole body.
			if (conn.getResponseCode() == 416) {
				Log.d(TAG, "broken-point is invalid, status code return 416");
				tempFile.delete();
				conn.disconnect();
				conn = openConnection(resource.getUri());
				initialSize = 0;
			}
		} else {
			initialSize = 0;
			conn = openConnection(resource.getUri());
		}
		// A server that ignores Range answers with the full body and no Content-Range.
		// transferStream appends at the file's current end, so the stale part file is deleted to
		// keep it from sitting in front of the full body.
		if (tempFile.exists()
				&& conn.getHeaderField(HEADER_CONTENT_RANGE) == null) {
			Log.w(TAG, conn.getURL().toString()
					+ " don't support broken-point continuingly-transferring");
			tempFile.delete();
			initialSize = 0;
		}

		// On a ranged reply Content-Length counts only the remaining bytes, so initialSize is
		// added: 6000 remaining after 4000 on disk gives 10000.
		if (conn.getHeaderFields().containsKey(HEADER_CONTENT_LENGTH)) {
			long fileSize = -1;
			if (conn.getHeaderField(HEADER_CONTENT_RANGE) == null) {
				fileSize = conn.getContentLength();
			} else {
				fileSize = conn.getContentLength() + initialSize;
			}
			if (fileSize != resource.getFileSize()) {
				// A length that cannot be read comes back from getContentLength as -1 and is
				// rejected here.
				if (fileSize == -1) {
					conn.disconnect();
					throw new FileSizeInvalidException();
				} else {
					Log.d(TAG, "file size is invalid, new content length is "
							+ fileSize);
					// The task total shifts by the difference. A task of 50000 whose resource goes
					// from 10000 to 12000 becomes 52000; an unknown task total (-2) is left alone.
					long taskSize = taskHandle.getTask().getFileSize();

					if (taskSize != -2L) {
						taskHandle.getTask().setFileSize(
								taskSize + fileSize - resource.getFileSize());
					}

					resource.setFileSize(fileSize);

					resource.save();
					taskHandle.getTask().save();

					// The resumed bytes belong to the old content, so the part file is dropped and
					// a request without Range replaces the ranged one.
					if (tempFile.exists()) {
						tempFile.delete();
						conn.disconnect();
						conn = openConnection(resource.getUri());
						initialSize = 0;
					}
				}
			}
		}
		// Only the bytes still to fetch have to fit in the free storage.
		if (resource.getFileSize() - initialSize > StorageUtils
				.getAvailableStorageSize()) {
			conn.disconnect();
			throw new DownloadException(
					DownloadErrorMessages.storageNotEnoughMessage);
		}

		RandomAccessFile accessFile;
		try {

			// With an unknown task size a plain file is used, because ProgressTrackingFile
			// computes percentages from the task size.
			if (taskHandle.getTask().getFileSize() == -2L) {
				accessFile = new RandomAccessFile(tempFile, "rw");
			} else {

				accessFile = new ProgressTrackingFile(resource, initialSize, tempFile);

			}


			}
		catch (FileNotFoundException e) {
			// Opening the part file fails when the download directory is missing. The directory is
			// then created, one level only through mkdir, and the open is tried once more.
			File path = new File(DownloadConfig.downloadDirectory);
			if ((!path.exists() || !path.isDirectory()) && !path.mkdir()) {
				Log.e(TAG,
						"Unable to create directory: " + path.getAbsolutePath());
				throw e;
			}
			if (taskHandle.getTask().getFileSize() == -2L) {
				accessFile = new RandomAccessFile(tempFile, "rw");
			} else {

				accessFile = new ProgressTrackingFile(resource, initialSize, tempFile);

			}
		}
		// transferStream disconnects and closes the file whatever the outcome.
		long downFileSize = transferStream(conn, accessFile);

		// Checked again so that a cancellation near the end of the transfer stops before the
		// resource is marked completed.
		taskHandle.checkInterrupted();

		// With an unknown size, the byte count received becomes the stored size. A positive size
		// must equal the resume offset plus the bytes received; otherwise the part file is
		// deleted, so the next attempt starts from zero.
		if (resource.getFileSize() == -2L) {
			resource.setFileSize(downFileSize);
		} else if (resource.getFileSize() > 0) {

			if (initialSize + downFileSize != resource.getFileSize()) {
				Log.e(TAG, "Download incomplete: " + (initialSize + downFileSize)
						+ " != " + resource.getFileSize());
				tempFile.delete();
				throw new DownloadException(
						DownloadErrorMessages.fileIncompleteMessage);
			}
		}

		tempFile.renameTo(targetFile);
		resource.setStatus(DownloadStatus.STATUS_COMPLETED);
		resource.save();
		Log.d(TAG, "resource#" + resource.getResId() + " is completed");
		Log.d(TAG, "end download, resource " + resource.getResId());
		return true;
	}

	/**
	 * Appends the response body at the file's current end and returns the number of bytes read in
	 * this call, or -1 when no file is given.
	 */
	private long transferStream(HttpURLConnection conn,
			RandomAccessFile accessFile) throws NetworkErrorException,
			IOException, DownloadException {
		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
		if (accessFile == null) {
			return -1;
		}
		byte data[] = new byte[BUFFER_SIZE];
		long total = 0;
		try {
			inputStream = conn.getInputStream();
			bufferedInputStream = new BufferedInputStream(inputStream,
					BUFFER_SIZE);

			// Seeking to the end places new bytes after any resumed ones.
			accessFile.seek(accessFile.length());
			int readLen = 0;
			long curTransferLen = 0;
			long curStartTime = System.currentTimeMillis();

			do {
				// The interruption check runs before and after each blocking read, so a
				// cancellation is seen at every buffer.
				taskHandle.checkInterrupted();

				readLen = bufferedInputStream.read(data, 0, BUFFER_SIZE);
				if (readLen == -1) {
					break;
				}
				taskHandle.checkInterrupted();
				total += readLen;
				curTransferLen += readLen;
				accessFile.write(data, 0, readLen);
				long currentTimeMillis = System.currentTimeMillis();
				long interval = currentTimeMillis - curStartTime;
				// Speed is bytes per second over the window: 150000 bytes in 1500 ms reports
				// 100000.
				if (interval >= INTERVAL_MS) {
					long speed = (long) (1000.0f * curTransferLen / interval);
					taskHandle.reportSpeed(speed);
					curStartTime = currentTimeMillis;
					curTransferLen = 0;
				}
			} while (true);

		} catch (SocketTimeoutException e) {
			// Only read timeouts are converted here. Other IOExceptions pass through, and a
			// SocketException reaches the retry loop in execute.
			throw new DownloadException(DownloadErrorMessages.networkErrorMessage);
		} finally {

			conn.disconnect();
			IOUtils.closeQuietly(accessFile);
			IOUtils.closeQuietly(bufferedInputStream);
			IOUtils.closeQuietly(inputStream);
		}
		return total;
	}

	/**
	 * Repeats doDownload, retrying only on SocketException after a one-second pause. The counter
	 * starts at 31 and is never reset, so the 32nd SocketException is rethrown; any other
	 * exception leaves at once.
	 */
	@Override
	public void execute() throws IOException, NetworkErrorException,
			DownloadException {
		int retryCount = 31;
		boolean success = false;
		do {
			try {
				success = doDownload();
				if (success) {
					break;
				}
			} catch (SocketException e) {

				e.printStackTrace();
				if (--retryCount >= 0) {
					try {
						Thread.sleep(INTERVAL_MS);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					Log.d(TAG, "retry downloadFile");
				} else {
					Log.d(TAG, "retry too many times, throw error");
					throw e;
				}
			}
		} while (true);
	}

	/**
	 * Probes the size with a plain request. A positive Content-Length is returned, chunked
	 * transfer returns -2 (unknown), and a missing length or any other transfer encoding throws
	 * FileSizeInvalidException. The content type is set on the resource but is not saved by this
	 * method.
	 */
	@Override
	public long getTotalSize() throws Exception {
		HttpURLConnection conn = openConnection(resource.getUri());
		long resultValue = conn.getContentLength();
		String contentType = conn.getHeaderField(HEADER_CONTENT_TYPE);
		String transferEncoding = conn
				.getHeaderField(HEADER_TRANSFER_ENCODING);
		conn.disconnect();
		if (TextUtils.isEmpty(transferEncoding)) {
			if (resultValue <= 0) {
				throw new FileSizeInvalidException();
			}
		} else if (!transferEncoding.equals("chunked")) {
			throw new FileSizeInvalidException();
		} else {
			// chunked transfer: the size is unknown
			resultValue = -2L;
		}

		resource.setContentType(contentType);

		return resultValue;
	}

	/**
	 * Tries up to MAX_RETRY times on DownloadException, pausing one second between tries, then
	 * throws the last one; an IOException from url.openConnection escapes at once.
	 * checkResponseCode fetches the response, so callers get a connection whose status and headers
	 * can already be read.
	 */
	protected HttpURLConnection openConnection(String uri,
			Pair<String, String>... requestHeaders) throws DownloadException,
			IOException {
		DnsCacheEntry cacheEntry = null;
		URL url = null;

		// With the DNS cache on, the request goes to the cached URL when the entry is resolved,
		// and to the URI as given otherwise.
		if (dnsCacheEnabled) {
			 cacheEntry = DnsHandler.fetchDnsCache(uri);
			if(cacheEntry.isResolved()){
				url = new URL(cacheEntry.getUrlString());
			}else{
				url = new URL(uri);
			}
		}else{
			url = new URL(uri);
		}
	
		
		String hostName;
		HttpURLConnection conn = null;
		DownloadException lastException = null;
		for (int tries = 0; tries < MAX_RETRY; ++tries) {
			taskHandle.checkInterrupted();
			if (tries != 0) {
				Log.e(TAG,
						"request is ready to retry due to error : "
								+ lastException.getMessage());
			}
		
			try {

				conn = (HttpURLConnection) url.openConnection();

				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				conn.setInstanceFollowRedirects(true);
				
				if(userAgent == null){
					userAgent = ApiConstants.getAgentString(context);
				}
				conn.setRequestProperty("User-Agent", userAgent);
				
				if(this.dnsCacheEnabled && cacheEntry.isResolved()){
					 hostName = cacheEntry.getUrl().getHost();
					 conn.setRequestProperty("Host", hostName);	
				}
				
				

				// Asking for the identity encoding keeps Content-Length equal to the bytes written
				// to disk, which the size checks in doDownload compare against.
				conn.setRequestProperty(HEADER_ACCEPT_ENCODING,
						"identity");

				// Extra headers go on last and can override the defaults above; doDownload passes
				// Range through here.
				if (requestHeaders != null) {
					for (Pair<String, String> header : requestHeaders) {

						conn.setRequestProperty(header.first, header.second);
					}
				}
				checkResponseCode(conn);
				return conn;
			} catch (DownloadException e) {
				lastException = e;
				try {
					Thread.sleep(INTERVAL_MS);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		throw lastException;
	}

	/**
	 * 4xx and 5xx throw, except 416, which doDownload answers by dropping the part file; redirects
	 * and other codes are only logged. An IOException while reading the status is reported as a
	 * network error.
	 */
	protected void checkResponseCode(HttpURLConnection conn)
			throws DownloadException {
		try {
			// Reading the status code sends the request, so connection and I/O failures show up
			// here.
			final int responseCode = conn.getResponseCode();
			final String responseMsg = conn.getResponseMessage();
			Log.d(TAG, conn.getURL().toString() + " response code = "
					+ conn.getResponseCode());

			if (responseCode / 100 == 5) {
				throw new DownloadException(
						DownloadErrorMessages.serverErrorMessage);
			}
			if (responseCode / 100 == 4 && responseCode != 416) {
				throw new DownloadException(
						DownloadErrorMessages.resourceCannotReachMessage);
			}
			if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
					|| responseCode == HttpURLConnection.HTTP_MOVED_TEMP
					|| responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
				Log.d(TAG, "request has redirected");
			} else if (responseCode != HttpURLConnection.HTTP_PARTIAL
					&& responseCode != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "unknown status code " + responseCode + ", message = "
						+ responseMsg);
			}
		} catch (IOException e) {
			throw new DownloadException(
					DownloadErrorMessages.networkErrorMessage);
		}
	}

	/**
	 * Picks the file name from Content-Disposition, then Content-Location, then the URI, and falls
	 * back to "defaultFileName_<id>". The result is placed under DownloadConfig.downloadDirectory.
	 */
	protected String resolveLocalPath(DownloadResource localResource)
			throws IOException, DownloadException {
		// Only an empty local path triggers a header probe; otherwise the stored path is returned
		// as it is.
		if (TextUtils.isEmpty(localResource.getLocalPath())) {
			HttpURLConnection conn = openConnection(localResource.getUri());
			String filename = null;

			String contentDispositionHeader = conn
					.getHeaderField(HEADER_CONTENT_DISPOSITION);
			String contentLocationHeader = conn
					.getHeaderField(HEADER_CONTENT_LOCATION);
			conn.disconnect();

			if (TextUtils.isEmpty(filename)) {
				if (contentDispositionHeader != null) {
					Matcher patternMatcher = CONTENT_DISPOSITION_PATTERN
							.matcher(contentDispositionHeader);
					if (patternMatcher.find()) {
						Log.d(TAG, "get filename from content-disposition");
						filename = patternMatcher.group(1);
					}
				}
			}

			if (TextUtils.isEmpty(filename)) {
				if (contentLocationHeader != null) {
					contentLocationHeader = Uri.decode(contentLocationHeader);
					// Values that end in '/' or contain a query are skipped; /files/report.pdf
					// gives report.pdf.
					if (contentLocationHeader != null
							&& !contentLocationHeader.endsWith("/")
							&& contentLocationHeader.indexOf("?") < 0) {
						Log.d(TAG, "get filename from content-location");
						filename = contentLocationHeader
								.substring(contentLocationHeader
										.lastIndexOf('/') + 1);
					}
				}
			}

			if (TextUtils.isEmpty(filename)) {
				String uri = Uri.decode(localResource.getUri());
				if (uri != null && !uri.endsWith("/") && uri.indexOf('?') < 0) {
					Log.d(TAG, "get filename from uri");
					filename = DebugLogger.extractFileName(uri);
				}
			}

			// Cuts the name down to its last path element, so ../x.pdf becomes x.pdf, and a bare
			// "." or ".." falls back to the default name.
			if (!TextUtils.isEmpty(filename)) {
				filename = new File(filename).getName();
				if (".".equals(filename) || "..".equals(filename)) {
					filename = null;
				}
			}

			if (TextUtils.isEmpty(filename)) {
				Log.d(TAG, "set local path to default filename");
				filename = "defaultFileName" + "_" + localResource.getId();
			}

			String localPath = DownloadConfig.downloadDirectory + File.separator
					+ filename;
			Log.i(TAG, localResource.getUri() + " will be saved to " + localPath);
			return localPath;
		}

		return localResource.getLocalPath();
	}

	/**
	 * After each write, this file stores this resource's percentage and reports the task's
	 * percentage whenever it rises. Task progress counts resources already completed when the file
	 * was opened, plus the resume offset and the bytes written in this run.
	 */
	private final class ProgressTrackingFile extends RandomAccessFile {

		private DownloadResource resource = null;

		private long completedBytes = 0;

		private long resumeOffset = 0;

		private long writtenBytes = 0;

		public ProgressTrackingFile(DownloadResource localResource,
				long resumeOffset, File file) throws FileNotFoundException {
			super(file, "rw");
			this.resource = localResource;
			// Completed resources are summed once, at construction; each resource download opens
			// its own file, so the sum is taken fresh for each one.
			for (DownloadResource resource : taskHandle.getTask()
					.getResources()) {
				if (resource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
					completedBytes += resource.getFileSize();
				}
			}
			this.resumeOffset = resumeOffset;
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
				throws IOException {
			super.write(buffer, offset, count);

			writtenBytes += count;
			// For a 20000-byte task with 5000 completed elsewhere, 2000 resumed and 1000 written,
			// the task is at 40%, and a 4000-byte resource stores 75%.
			int newProgress = (int) ((writtenBytes + resumeOffset
					+ completedBytes) * 100 / taskHandle.getTask().getFileSize());
			this.resource.setProgress((int) ((writtenBytes + resumeOffset)
					* 100 / this.resource.getFileSize()));
			// The resource row is saved after every buffer that is written.
			this.resource.save();

			// Only rising values are reported, so the task's progress never goes backward through
			// this path.
			if (taskHandle.getTask().getProgress() < newProgress) {

				taskHandle.reportProgress(newProgress);

			}
		}

	}
}
