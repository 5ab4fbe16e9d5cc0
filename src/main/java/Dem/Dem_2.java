/*
 * Builds a fixed-layout Swing window for reading and changing rows of the salgrade table through
 * JDBC. The window has four columns: look up one grade's losal and hisal, insert a new row, update
 * both bounds of a grade, and delete a grade. The look-up, update and delete columns each have
 * their own combo box, which stays empty until its LDL button reloads every grade from the table.
 * Each button handler loads the driver, opens its own connection, runs its statement and closes
 * the connection, so no database state is kept between clicks. The only shared UI link is that
 * inserting a grade also appends it to the look-up combo.
 */
package Dem;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Dem_2 {

	private JFrame frame;
	/**
	 * Output fields for the look-up column, filled by the Select handler from the matching row.
	 */
	private static JTextField txtlosal;
	private JTextField txthisal;
	public JComboBox<?> jc;
	/**
	 * Input fields for the insert column; their text is sent to the database unchanged.
	 */
	private JTextField addgrade;
	private JTextField addlosal;
	private JTextField addhisal;
	/**
	 * Input fields for the update column, applied to the grade chosen in the bc combo box.
	 */
	private JTextField updatelosal;
	private JTextField updatehisal;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The window is built inside invokeLater so every Swing component is created on the event
		// dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Dem_2 window = new Dem_2();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public Dem_2() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 746, 459);
		// Closing the window ends the whole JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, each component below is placed by absolute pixel bounds inside the
		// 746 by 459 frame, so a new control needs its own setBounds call.
		frame.getContentPane().setLayout(null);
		
		JLabel lblSalgrade = new JLabel("SALGRADE");
		lblSalgrade.setFont(new Font("Palatino Linotype", Font.BOLD, 20));
		lblSalgrade.setBounds(245, 28, 207, 49);
		frame.getContentPane().add(lblSalgrade);
		
		JLabel lblGrade = new JLabel("Grade");
		lblGrade.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblGrade.setBounds(10, 109, 61, 20);
		frame.getContentPane().add(lblGrade);
		
		JLabel lblLosal = new JLabel("Losal");
		lblLosal.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblLosal.setBounds(10, 209, 46, 14);
		frame.getContentPane().add(lblLosal);
		
		JLabel lblHisal = new JLabel("Hisal");
		lblHisal.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblHisal.setBounds(10, 306, 46, 14);
		frame.getContentPane().add(lblHisal);
		
		// The Select and Them handlers capture this local combo box, not the field of the same
		// name.
		JComboBox<String> jc = new JComboBox<>(); 
		jc.setBounds(59, 111, 66, 20);		
		frame.getContentPane().add(jc);
		
		JButton btnSelect = new JButton("Select");
		btnSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// getSelectedItem returns null while the combo box is empty, so the grades must be
				// loaded with LDL first.
				if (jc.getSelectedItem() == null) {
					System.out.println("Chua chon grade, hay bam LDL truoc");
					return;
				}
				try {
					// A failed driver load is only printed and the handler carries on; if no
					// driver can serve the URL, getConnection then throws an SQLException that the
					// catch below prints.
					Class.forName("oracle.jdbc.OracleDriver");
				}catch (ClassNotFoundException e1) {
					System.out.println("Khong nap duoc lop driver  " + e1.getMessage());
				}
				
				// Try-with-resources closes the connection when the click finishes, whether the
				// query succeeds or throws.
				try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl","scott", "tiger")) {
					// The selected grade is bound as a string parameter, so the value never
					// becomes part of the SQL text.
					String grade = jc.getSelectedItem().toString();
					
					PreparedStatement stmt = conn.prepareStatement("SELECT LOSAL, HISAL from Scott.salgrade where grade=?");
					stmt.setString(1, grade);
					ResultSet rs = stmt.executeQuery();//thực hiện hàm
						// Each row overwrites both text fields, so the last row shown wins; when
						// no row matches, the fields stay empty.
						txtlosal.setText("");
						txthisal.setText("");
						while (rs.next())
						{
							String lo = rs.getString("Losal");
							String hi = rs.getString("Hisal");
						
							txtlosal .setText(lo);
							txthisal.setText(hi);
						}
					rs.close();
					stmt.close();
					
					}catch (SQLException se) {
					// SQL errors are only printed to standard output; the window shows no message.
					System.out.println( "Loi o SQL "+se.getMessage());
					se.printStackTrace(System.out);
					}
			}
		});
		btnSelect.setBounds(59, 372, 66, 23);
		frame.getContentPane().add(btnSelect);
		
		txtlosal = new JTextField();
		txtlosal.setBounds(59, 208, 66, 20);
		frame.getContentPane().add(txtlosal);
		txtlosal.setColumns(10);
		
		txthisal = new JTextField();
		txthisal.setBounds(59, 305, 66, 20);
		frame.getContentPane().add(txthisal);
		txthisal.setColumns(10);
		
		JButton btnThem = new JButton("Them");
		btnThem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The three values are read as raw text with no trimming or checks; a value the
				// database cannot convert makes the insert throw, and the catch below prints the
				// error.
				String grade = addgrade.getText();
				String losal = addlosal.getText();
				String hisal = addhisal.getText();			
				
				try {
					
					Class.forName("oracle.jdbc.OracleDriver");
				}catch (ClassNotFoundException e1) {
					System.out.println("Khong nap duoc lop driver  " + e1.getMessage());
				}
				
				try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl","scott", "tiger")) {
					PreparedStatement stmt = conn.prepareStatement("insert into scott.salgrade (grade,losal,hisal)values(?,?,?)", ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, grade);
					stmt.setString(2, losal);
					stmt.setString(3, hisal);
					stmt.executeUpdate();//Cau lenh nap ban ghi
										
					// This line runs only after executeUpdate returns, so a failed insert leaves
					// jc unchanged; bc and dc show the new grade only after their own LDL is
					// clicked.
					jc.addItem(grade); // hien len combobox
									
				}catch (SQLException se) {
					System.out.println( "Loi o SQL "+se.getMessage());
					se.printStackTrace(System.out);
				}
			}
		});
		btnThem.setBounds(268, 372, 72, 23);
		frame.getContentPane().add(btnThem);
		
		addgrade = new JTextField();
		addgrade.setBounds(268, 111, 72, 20);
		frame.getContentPane().add(addgrade);
		addgrade.setColumns(10);
		
		addlosal = new JTextField();
		addlosal.setBounds(268, 208, 72, 20);
		frame.getContentPane().add(addlosal);
		addlosal.setColumns(10);
		
		addhisal = new JTextField();
		addhisal.setBounds(268, 305, 72, 20);
		frame.getContentPane().add(addhisal);
		addhisal.setColumns(10);
		
		JButton btnLdl = new JButton("LDL");
		btnLdl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Class.forName("oracle.jdbc.OracleDriver");
				}catch (ClassNotFoundException e1) {
					System.out.println("Khong nap duoc lop driver  " + e1.getMessage());
				}
				
				try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl","scott", "tiger")) {
					// A plain Statement is enough here because the query takes no parameters.
					Statement stmt = conn.createStatement();
					ResultSet rs = stmt.executeQuery("SELECT grade from Scott.salgrade");//thực hiện hàm
					// The list is emptied first, so each click shows every grade once.
					jc.removeAllItems();
						while (rs.next())
						{
							// Grades arrive in whatever order the database returns, because the
							// query has no ORDER BY.
							String gra = rs.getString("grade");//Hien thi thong tin
							
							jc.addItem(gra); //do no vao combox							
						}						
					rs.close();
					stmt.close();
				}catch (SQLException se) {
					System.out.println( "Loi o SQL "+se.getMessage());
					se.printStackTrace(System.out);
				}
			}
		});
		btnLdl.setBounds(135, 110, 61, 23);
		frame.getContentPane().add(btnLdl);
		
		updatelosal = new JTextField();
		updatelosal.setBounds(401, 208, 66, 20);
		frame.getContentPane().add(updatelosal);
		updatelosal.setColumns(10);
		
		updatehisal = new JTextField();
		updatehisal.setBounds(401, 305, 66, 20);
		frame.getContentPane().add(updatehisal);
		updatehisal.setColumns(10);
		
		JComboBox<String> bc = new JComboBox<>(); 
		bc.setBounds(401, 111, 66, 20);		
		frame.getContentPane().add(bc);
		
		JButton btnSua = new JButton("Sua");
		btnSua.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String losal = updatelosal.getText();
				String hisal = updatehisal.getText();
				
				// Prints the raw losal text to standard output before any check runs.
				System.out.println("Loi:"+losal);
				// Same guard as Select, but for bc, which only its own LDL button fills.
				if (bc.getSelectedItem() == null) {
					System.out.println("Chua chon grade, hay bam LDL truoc");
					return;
				}
				try {
					
					Class.forName("oracle.jdbc.OracleDriver");
				}catch (ClassNotFoundException e1) {
					System.out.println("Khong nap duoc lop driver  " + e1.getMessage());
				}
				
				try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl","scott", "tiger")) {
					
					// The grade is read after the connection opens and is bound as a parameter in
					// both updates.
					String grade = bc.getSelectedItem().toString();					
					// The two updates run in one transaction: a failure in the second rolls back the
					// first, so the row keeps its old losal.
					conn.setAutoCommit(false);
					PreparedStatement stmt = conn.prepareStatement("UPDATE scott.salgrade set losal=? where grade=?", ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, losal);
					stmt.setString(2, grade);
					// Updates every row with this grade; if no row matches, zero rows change and
					// no error is raised.
					stmt.executeUpdate();	
					PreparedStatement stmt2 = conn.prepareStatement("UPDATE scott.salgrade set hisal=? where grade=?", ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt2.setString(1, hisal);
					stmt2.setString(2, grade);
					try {
						stmt2.executeUpdate();
					} catch (SQLException se) {
						// Rolling back undoes the losal update from the first statement;
						// rethrowing sends the error to the outer catch, which prints it.
						conn.rollback();
						throw se;
					}
					// Commit is reached only when both updates succeed.
					conn.commit();
					
				}catch (SQLException se) {
					System.out.println( "Loi o SQL "+se.getMessage());
					se.printStackTrace(System.out);
				}
			}
			
		});
		
		btnSua.setBounds(401, 372, 66, 23);
		frame.getContentPane().add(btnSua);
		
		// Second LDL button, which runs the same grade query as the first but fills the update
		// column's combo box.
		JButton btnLdlSua = new JButton("LDL");
		btnLdlSua.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Class.forName("oracle.jdbc.OracleDriver");
				}catch (ClassNotFoundException e1) {
					System.out.println("Khong nap duoc lop driver  " + e1.getMessage());
				}
					
				try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl","scott", "tiger")) {
					Statement stmt = conn.createStatement();
					ResultSet rs = stmt.executeQuery("SELECT grade from Scott.salgrade");//thực hiện hàm
					// Clearing first means repeated clicks do not list the same grade twice in bc.
					bc.removeAllItems();
						while (rs.next())
						{
							String gra = rs.getString("grade");//Hien thi thong tin
							
							bc.addItem(gra); //do no vao combox							
						}						
					rs.close();
					stmt.close();
				}catch (SQLException se) {
					System.out.println( "Loi o SQL "+se.getMessage());
					se.printStackTrace(System.out);
				}
			}
		});
		btnLdlSua.setBounds(477, 110, 61, 23);
		frame.getContentPane().add(btnLdlSua);
		
		// Combo box for the delete column, filled only by the LDL button placed next to it.
		JComboBox<String> dc = new JComboBox<>(); 
		dc.setBounds(583, 111, 66, 20);		
		frame.getContentPane().add(dc);
		
		// Third LDL button, which refills dc in the same way that the other two refill jc and bc.
		JButton btnLdlXoa = new JButton("LDL");
		btnLdlXoa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Class.forName("oracle.jdbc.OracleDriver");
				}catch (ClassNotFoundException e1) {
					System.out.println("Khong nap duoc lop driver  " + e1.getMessage());
				}
				
				try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl","scott", "tiger")) {
					Statement stmt = conn.createStatement();
					ResultSet rs = stmt.executeQuery("SELECT grade from Scott.salgrade");//thực hiện hàm
					dc.removeAllItems();
						while (rs.next())
						{
							String gra = rs.getString("grade");//Hien thi thong tin
							
							dc.addItem(gra); //do no vao combox							
						}						
					rs.close();
					stmt.close();
				}catch (SQLException se) {
					System.out.println( "Loi o SQL "+se.getMessage());
					se.printStackTrace(System.out);
				}
			}
		});
		btnLdlXoa.setBounds(659, 110, 61, 23);
		frame.getContentPane().add(btnLdlXoa);
		
		JButton btnXoa = new JButton("Xoa");
		btnXoa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty dc returns null here, so without this check the toString call below
				// would throw.
				if (dc.getSelectedItem() == null) {
					System.out.println("Chua chon grade, hay bam LDL truoc");
					return;
				}
				try {
					
					Class.forName("oracle.jdbc.OracleDriver");
				}catch (ClassNotFoundException e1) {
					System.out.println("Khong nap duoc lop driver  " + e1.getMessage());
				}
				
				try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl","scott", "tiger")) {
					
					String grade = dc.getSelectedItem().toString();					
					PreparedStatement stmt = conn.prepareStatement("delete from scott.salgrade where grade=?");
					stmt.setString(1, grade);
					// Deletes every row with this grade; dc, jc and bc still list the grade until
					// each one's LDL is clicked again.
					stmt.executeUpdate();
										
				}catch (SQLException se) {
					System.out.println( "Loi o SQL "+se.getMessage());
					se.printStackTrace(System.out);
				}
			}
		});
		// The delete button is wider than the other action buttons and is placed under the dc
		// column.
		btnXoa.setBounds(618, 372, 89, 23);
		frame.getContentPane().add(btnXoa);
	}
}
