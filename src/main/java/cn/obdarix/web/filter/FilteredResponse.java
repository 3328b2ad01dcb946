/*
 * Captures everything later written through getWriter or getOutputStream into one in-memory byte
 * buffer instead of the wrapped response, and getResult returns it as text decoded with the
 * response's character encoding. The writer and the stream are each made on first request and then
 * reused, and both feed the same buffer. Text from the writer reaches the buffer only once
 * flushed, which getResult does before decoding.
 */
package cn.obdarix.web.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 收集后续输出(getWriter 及 getOutputStream)，由getResult()取回，不直接写给客户端
 */
public class FilteredResponse extends HttpServletResponseWrapper {

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private PrintWriter writer;
	private ServletOutputStream out;

	public FilteredResponse(HttpServletResponse response) {
		super(response);
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (writer == null) {
			writer = new PrintWriter(new OutputStreamWriter(buffer, getCharacterEncoding()));
		}
		return writer;
	}

	@Override
	public ServletOutputStream getOutputStream() {
		if (out == null) {
			out = new ServletOutputStream() {
				@Override
				public void write(int b) {
					buffer.write(b);
				}

				@Override
				public boolean isReady() {
					return true;
				}

				@Override
				public void setWriteListener(WriteListener listener) {
					// Writing never blocks, so the listener is called at once, and an IOException
					// it throws goes to its onError.
					try {
						listener.onWritePossible();
					} catch (IOException e) {
						listener.onError(e);
					}
				}
			};
		}
		return out;
	}

	/**
	 * 收集到的全部输出
	 */
	public String getResult() throws IOException {
		if (writer != null) {
			writer.flush();
		}
		return buffer.toString(getCharacterEncoding());
	}
}
