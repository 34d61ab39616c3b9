/*
 * Wraps an upload entity so that, while it writes itself to the connection, each chunk passes
 * through a counting stream that reports the running byte total to a listener.
 */
package com.belvador.mhts.activity.news;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 包一层上传实体，写出时把已写的字节数报给监听。
 */
public class ProgressOutHttpEntity extends HttpEntityWrapper {

	public interface ProgressListenerInterface {
		void transferred(long transferedBytes);
	}

	private final ProgressListenerInterface listener;

	public ProgressOutHttpEntity(HttpEntity entity, ProgressListenerInterface listener) {
		super(entity);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// The count starts at zero on every writeTo call and is cumulative: writes of 4096 and
		// then 1000 bytes report 4096 and then 5096.
		wrappedEntity.writeTo(new FilterOutputStream(out) {
			private long transferred = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				transferred += len;
				listener.transferred(transferred);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				transferred++;
				listener.transferred(transferred);
			}
		});
	}
}
