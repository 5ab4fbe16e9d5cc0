/*
 * Tests a Swing window over the salgrade table. Before each test, JDBC resets the table to two
 * rows and reflection reads the private frame of a fresh Dem_2. The tests then set text fields and
 * press buttons, finding each control by its class and its position in the content pane. They
 * check the stored rows with row() and check that sessions() is unchanged, which shows each action
 * closed its connections. After each test every frame is disposed.
 */
package Dem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Dem_2Test {

	private static final String URL = "jdbc:oracle:thin:@localhost:1521:orcl";

	private JFrame frame;

	@BeforeEach
	void open() throws Exception {
		Class.forName("oracle.jdbc.OracleDriver");
		try (Connection conn = DriverManager.getConnection(URL, "scott", "tiger")) {
			// Deleting first leaves exactly grades 1 (700 to 1200) and 2 (1201 to 1400), whatever
			// earlier runs stored.
			conn.createStatement().executeUpdate("delete from scott.salgrade");
			PreparedStatement stmt = conn.prepareStatement("insert into scott.salgrade values(?,?,?)");
			for (int[] row : new int[][] { { 1, 700, 1200 }, { 2, 1201, 1400 } }) {
				for (int i = 0; i < 3; i++) {
					// JDBC parameters count from 1, so column i of the row fills parameter i + 1.
					stmt.setInt(i + 1, row[i]);
				}
				stmt.executeUpdate();
			}
		}
		Field field = Dem_2.class.getDeclaredField("frame");
		field.setAccessible(true);
		// Only the frame is kept; the Dem_2 instance is used just to build it.
		frame = (JFrame) field.get(new Dem_2());
	}

	@AfterEach
	void close() {
		// Disposing every frame, not only the one held in the field, also removes the window main
		// opens in its test.
		for (Frame each : Frame.getFrames()) {
			each.dispose();
		}
	}

	private static <T> List<T> all(Container pane, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Only direct children are searched, in the order they were added, so index n means the
		// n-th control of that type in the content pane.
		for (Component each : pane.getComponents()) {
			if (type.isInstance(each)) {
				found.add(type.cast(each));
			}
		}
		return found;
	}

	private void click(String text, int n) {
		// get(n) throws IndexOutOfBoundsException if fewer than n + 1 buttons carry this text.
		all(frame.getContentPane(), AbstractButton.class).stream()
				.filter(b -> b.getText().equals(text)).toList().get(n).doClick();
	}

	private JTextField field(int n) {
		return all(frame.getContentPane(), JTextField.class).get(n);
	}

	/** Clicks the n-th LDL twice and chooses the grade in the combo box beside it. */
	private void load(int n, String grade) {
		click("LDL", n);
		click("LDL", n);
		JComboBox<?> box = all(frame.getContentPane(), JComboBox.class).get(n);
		// Two items match the two setup rows, so clicking twice must not add the grades again.
		assertEquals(2, box.getItemCount());
		box.setSelectedItem(grade);
	}

	private static String[] row(String grade) throws Exception {
		try (Connection conn = DriverManager.getConnection(URL, "scott", "tiger")) {
			PreparedStatement stmt = conn.prepareStatement("select losal, hisal from scott.salgrade where grade=?");
			stmt.setString(1, grade);
			ResultSet rs = stmt.executeQuery();
			// Null means no row has that grade; only the first matching row is read.
			return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
		}
	}

	/** Counts the database's open sessions, this one among them. */
	private static int sessions() throws Exception {
		try (Connection conn = DriverManager.getConnection(URL, "scott", "tiger")) {
			ResultSet rs = conn.createStatement().executeQuery("select count(*) from information_schema.sessions");
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	void mainShowsTheWindowWithItsControls() throws Exception {
		// Removes the window the setup made, so the only showing frame left is the one main opens.
		close();
		Dem_2.main(new String[0]);
		// Waiting on an empty task lets any work main queued on the event thread run before frames
		// are searched.
		EventQueue.invokeAndWait(() -> {});
		frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().orElseThrow();
		assertEquals("SALGRADE", all(frame.getContentPane(), JLabel.class).get(0).getText());
		assertEquals(List.of("Select", "Them", "LDL", "Sua", "LDL", "LDL", "Xoa"), all(frame.getContentPane(),
				AbstractButton.class).stream().map(AbstractButton::getText).toList());
	}

	@Test
	void themStoresTheRowAndListsItsGradeButNotWhenLosalIsNoNumber() throws Exception {
		// Taken before the clicks, so an equal count afterwards shows the button closed its
		// connection.
		int open = sessions();
		field(2).setText("3");
		field(3).setText("abc");
		field(4).setText("2000");
		click("Them", 0);
		// A losal of abc must store nothing and add no grade to the first combo box.
		assertNull(row("3"));
		assertEquals(0, all(frame.getContentPane(), JComboBox.class).get(0).getItemCount());

		field(3).setText("1401");
		click("Them", 0);
		assertArrayEquals(new String[] { "1401", "2000" }, row("3"));
		assertEquals("3", all(frame.getContentPane(), JComboBox.class).get(0).getItemAt(0));
		assertEquals(open, sessions());
	}

	@Test
	void selectShowsTheGradeAndXoaDeletesIt() throws Exception {
		load(0, "1");
		click("Select", 0);
		assertEquals("700", field(0).getText());
		assertEquals("1200", field(1).getText());

		// The third combo box and its LDL button, positions 2, are the ones that go with Xoa.
		load(2, "1");
		int open = sessions();
		click("Xoa", 0);
		assertNull(row("1"));
		assertEquals(open, sessions());
		click("Select", 0);
		// Once the row is gone, Select must empty both fields rather than keep the old values.
		assertEquals("", field(0).getText());
		assertEquals("", field(1).getText());
	}

	@Test
	void suaStoresTheNewLosalAndHisal() throws Exception {
		load(1, "2");
		field(5).setText("1300");
		field(6).setText("1500");
		int open = sessions();
		click("Sua", 0);
		assertArrayEquals(new String[] { "1300", "1500" }, row("2"));
		assertEquals(open, sessions());
	}
}
