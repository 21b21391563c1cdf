/*
 * Builds a ZPL label as a mutable, chainable object: setters store optional printer settings and
 * add() appends elements in order, then getZplCode() renders everything in one pass between ^XA
 * and ^XZ. Settings left null are simply not written, so only what the caller set appears in the
 * output. Sizes given in a Unit are turned into dots at construction time using a dpi value. The
 * byte-array and stream methods all render through getZplCode(), differing only in the charset
 * used.
 */
package com.dalvitro.sdk.zpl;

import com.dalvitro.sdk.Unit;
import com.dalvitro.sdk.zpl.element.ZplCommand;
import com.dalvitro.sdk.zpl.element.ZplElement;
import com.dalvitro.sdk.zpl.element.ZplRectangle;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ZplLabel {
	/**
	 * Kept in insertion order, which is also output order; getElements() hands out this same list,
	 * so changes made through it show up in the next render.
	 */
	protected final List<ZplElement> elements = new ArrayList<ZplElement>();

	/**
	 * Dots, emitted as ^PW and ^LL; null skips the command and also makes addBorderOnLabel() do
	 * nothing.
	 */
	protected Integer widthDots, heightDots;

	protected PaperType paperType;
	protected Integer paperTypeGap;
	protected PrintOrientation orientation;
	protected Boolean printImageOfLabel;
	protected Integer labelHomeX, labelHomeY, labeTop, labeShift;
	protected Integer mediaDarkness;
	protected Integer printSpeed;
	protected Integer copys;

	public enum PaperType {
		/**
		 * Each value is the letter written right after ^MN.
		 */
		CONTINUOUS("N"), NO_CONTINUOUS("Y"), WEB_SENSING("W"), MARK_SENSING("M");
		private PaperType(String value) {
			this.value = value;
		}
		public final String value;
	}

	public enum PrintOrientation {
		NORMAL("N"), INVERT("I");
		private PrintOrientation(String value) {
			this.value = value;
		}
		public final String value;
	}

	public ZplLabel() {
	}

	public ZplLabel(int widthDots, int heightDots) {
		this.widthDots = widthDots;
		this.heightDots = heightDots;
	}

	public ZplLabel(float widthInches, float heightInches, int dpi, Unit unit) {
		this(unit.toDots(widthInches, dpi), unit.toDots(heightInches, dpi));
	}

	public ZplLabel(float widthInches, float heightInches, int dpi) {
		this(widthInches, heightInches, dpi, Unit.INCH);
	}

	public ZplLabel add(ZplElement element) {
		this.elements.add(element);
		return this;
	}

	public ZplLabel addZplCommand(String command) {
		return this.add(new ZplCommand(command));
	}

	public ZplLabel addBorderOnLabel() {
		if (widthDots != null && heightDots != null) {
			// Rectangle spans the full label from the origin with thickness 1; without both
			// dimensions nothing is added and the call still returns this.
			this.add(new ZplRectangle(0, 0, widthDots, heightDots, 1));
		}
		return this;
	}

	public List<ZplElement> getElements() {
		return elements;
	}

	public Integer getWidthDots() {
		return widthDots;
	}

	public ZplLabel setWidthDots(Integer widthDots) {
		this.widthDots = widthDots;
		return this;
	}

	public Integer getHeightDots() {
		return heightDots;
	}

	public ZplLabel setHeightDots(Integer heightDots) {
		this.heightDots = heightDots;
		return this;
	}

	public PaperType getPaperType() {
		return paperType;
	}

	public Integer getPaperTypeGap() {
		return paperTypeGap;
	}

	public ZplLabel setPaperType(PaperType paperType) {
		this.paperType = paperType;
		return this;
	}

	public ZplLabel setPaperType(PaperType paperType, Integer gapDots) {
		this.paperType = paperType;
		this.paperTypeGap = gapDots;
		return this;
	}

	public ZplLabel setPaperType(PaperType paperType, float gap, int dpi, Unit unit) {
		return this.setPaperType(paperType, unit.toDots(gap, dpi));
	}

	public ZplLabel setPaperType(PaperType paperType, float gap, int dpi) {
		return this.setPaperType(paperType, gap, dpi, Unit.INCH);
	}

	public PrintOrientation getOrientation() {
		return orientation;
	}

	public ZplLabel setOrientation(PrintOrientation orientation) {
		this.orientation = orientation;
		return this;
	}

	public Boolean getPrintImageOfLabel() {
		return printImageOfLabel;
	}

	public ZplLabel setPrintImageOfLabel(Boolean b) {
		this.printImageOfLabel = b;
		return this;
	}

	public Integer getLabelHomeX() {
		return labelHomeX;
	}

	public Integer getLabelHomeY() {
		return labelHomeY;
	}

	public ZplLabel setLabelHome(Integer x, Integer y) {
		this.labelHomeX = x;
		this.labelHomeY = y;
		return this;
	}

	public Integer getLabeTop() {
		return labeTop;
	}

	public ZplLabel setLabeTop(Integer x) {
		this.labeTop = x;
		return this;
	}

	public Integer getLabeShift() {
		return labeShift;
	}

	public ZplLabel setLabeShift(Integer x) {
		this.labeShift = x;
		return this;
	}

	public Integer getMediaDarkness() {
		return mediaDarkness;
	}

	public ZplLabel setMediaDarkness(Integer mediaDarkness) {
		this.mediaDarkness = mediaDarkness;
		return this;
	}

	public Integer getPrintSpeed() {
		return printSpeed;
	}

	public ZplLabel setPrintSpeed(Integer printSpeed) {
		this.printSpeed = printSpeed;
		return this;
	}

	public Integer getCopys() {
		return copys;
	}

	public ZplLabel setCopys(Integer copys) {
		this.copys = copys;
		return this;
	}

	/***
	 * Escreve o ZPL também em bytes UTF-8
	 */
	public void writeTo(OutputStream out) throws Exception {
		String zpl = this.getZplCode();
		// Always UTF-8 here, unlike getZplCodeByteArray(), which uses the platform default
		// charset.
		out.write(zpl.getBytes(StandardCharsets.UTF_8));
	}

	public byte[] getZplCodeByteArray() throws Exception {
		return this.getZplCode().getBytes();
	}

	public byte[] getZplCodeByteArray(String charsetName) throws Exception {
		return this.getZplCode().getBytes(charsetName);
	}

	public String getZplCode() throws Exception {
		StringBuilder zpl = new StringBuilder();
		// Every line ends with CRLF; settings come first in a fixed order, then elements, then the
		// copy count, before ^XZ closes the label.
		zpl.append("^XA").append("\r\n");

		if (paperType != null) {
			zpl.append("^MN").append(paperType.value);
			// The gap is only written alongside a paper type, e.g. NO_CONTINUOUS with gap 24 gives
			// ^MNY,24.
			if (paperTypeGap != null) {
				zpl.append(",").append(paperTypeGap);
			}
			zpl.append("\r\n");
		}

		if (labelHomeX != null) {
			zpl.append("^LH").append(labelHomeX);
			// Y is only written after X; a Y set without X produces no ^LH at all.
			if (labelHomeY != null) {
				zpl.append(",").append(labelHomeY);
			}
			zpl.append("\r\n");
		}

		if (labeTop != null) {
			zpl.append("^LT").append(labeTop).append("\r\n");
		}

		if (labeShift != null) {
			zpl.append("^LS").append(labeShift).append("\r\n");
		}

		if (widthDots != null) {
			zpl.append("^PW").append(widthDots).append("\r\n");
		}

		if (heightDots != null) {
			zpl.append("^LL").append(heightDots).append("\r\n");
		}

		if (orientation != null) {
			zpl.append("^PO").append(orientation.value).append("\r\n");
		}

		if (printImageOfLabel != null) {
			// Boolean is unboxed here, so true gives ^PMY and false ^PMN.
			zpl.append("^PM").append(printImageOfLabel ? "Y" : "N").append("\r\n");
		}

		if (mediaDarkness != null) {
			zpl.append("^MD").append(mediaDarkness).append("\r\n");
		}

		if (printSpeed != null) {
			zpl.append("^PR").append(printSpeed).append("\r\n");
		}

		// Blank lines bracket the element block.
		zpl.append("\r\n");
		for (ZplElement element : this.elements) {
			zpl.append(element.getZplCode()).append("\r\n");
		}
		zpl.append("\r\n");

		if (this.copys != null) {
			// Only the count varies; the other ^PQ fields are fixed, e.g. copys 3 gives
			// ^PQ3,0,1,Y.
			zpl.append("^PQ").append(this.copys).append(",0,1,Y").append("\r\n");
		}

		zpl.append("^XZ").append("\r\n");

		return zpl.toString();
	}
}
