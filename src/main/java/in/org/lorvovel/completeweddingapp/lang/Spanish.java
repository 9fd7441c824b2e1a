/*
 * Holds the Spanish wording for a wedding-planning app's screens, buttons, headers and help popups
 * as fields of one class, so code reads a phrase by naming its field. Single phrases are String
 * fields. Longer messages are String arrays whose elements are fragments of one message in reading
 * order. The only work done at run time is the string concatenation in the field initializers; the
 * static ones run once, when the class is initialized. Every field but one is non-final, so an
 * assignment made anywhere changes the text that every later reader sees.
 */
package in.org.lorvovel.completeweddingapp.lang;

/**
 * Declares no constructor and no methods. The implicit public no-argument constructor is needed
 * only to reach the instance field at the end, because every other member is static.
 */
public class Spanish {
	
	/**
	 * and_txt and in_txt are bare connecting words with no surrounding spaces, so code that places
	 * them between other words must supply the spaces itself.
	 */
	public static String and_txt = "y";
	public static String in_txt = "en";
	public static String days_txt = "Días";
	public static String hours_txt = "Horas";
	public static String minutes_txt = "Minutos";
	public static String seconds_txt = "Segundos";
	
	public static String enter_txt = "Entrar";
	public static String edit_txt = "Editar";
	public static String share_txt = "Parte";
	public static String save_txt = "Ahorrar";
	public static String wedding_countdown_header = "Tu Boda de cuenta regresiva";
	public static String fill_up_txt = "Rellene el siguiente formulario.";
	public static String edit_account_info = "Editar cuenta";
	public static String enter_account_info = "Información de la cuenta";
	public static String couples_name = "Pareja Nombre:";
	public static String bride_txt = "Novia:";
	public static String groom_txt = "Novio:";
	public static String wedding_date = "Fecha de la Boda:";
	public static String wedding_time = "Tiempo de bodas:";
	public static String location_txt = "Ubicación:";
	public static String country_txt = "PAÍS:";
	public static String city_txt = "CIUDAD:";
	public static String state_txt = "ESTADO/CP";
	public static String lang_txt = "Lengua:";
	public static String color_txt = "Color:";
	public static String connect_txt = "Conectar";
	public static String ok_caps_txt = "Aceptar";
	public static String get_full_version_txt = "Comprar";
	/**
	 * connect_screen_txt1 to connect_screen_txt6 are consecutive pieces of one paragraph, split
	 * mid-sentence. None ends in a space or newline, so the text reads correctly only when shown
	 * in suffix order with separators supplied between pieces. Rewording one piece may mean moving
	 * words into its neighbours to keep the sentences whole.
	 */
	public static String connect_screen_txt1 = "Por favor, ingresa o regístrate para que se sincronice";
	public static String connect_screen_txt2 = "y la copia de seguridad de sus datos.";
	public static String connect_screen_txt3 = "Usted será capaz de hacer copias de seguridad y";
	public static String connect_screen_txt4 = "acceder a su información sobre plannerportal.example,";
	public static String connect_screen_txt5 = "así como de otros dispositivos";
	public static String connect_screen_txt6 = "(es decir, teléfono, iPod, el Kindle, etc.).";
	public static String register_txt = "Registrar";
	public static String login_txt = "Acceder";
	public static String sync_popup_txt = "sincronizar";
	/**
	 * forgot_password_txt1 is a complete sentence, while txt2, txt3 and txt4 continue one another
	 * into a second sentence, so those three must stay together and in order.
	 */
	public static String forgot_password_txt1 = "Su contraseña ha sido enviada.";
	public static String forgot_password_txt2 = "Por favor revise la cuenta de correo";
	public static String forgot_password_txt3 = "electrónico que utilizó durante";
	public static String forgot_password_txt4 = "el registro.";
	public static String returning_user_txt = "Usuario Recurrente";
	public static String email_txt = "E-mail:";
	/**
	 * The <B> tags here, and the <U> tags in the next field, give bold or underline only where the
	 * text is rendered as HTML; as plain text the tags appear verbatim. The six-character minimum
	 * is only wording here, and password_popupData repeats it.
	 */
	public static String password_txt = "<B>Contraseña:</B> (6 caracteres o más)";
	public static String forgot_password_txt="<U>¿Olvidó su contraseña?</U>";
	public static String back_txt = "Espalda";
	public static String go_txt = "Viaje";
	public static String new_user_txt = "Nuevo usuario";
	/**
	 * registration_txt1 is plain text, while registration_txt2 and existing_user_txt mix plain
	 * runs with <B> and <U> spans. The figure in registration_txt2 is part of the sentence, not a
	 * separate value.
	 */
	public static String registration_txt1 = "Ingrese su e-mail y contraseña para poder acceder a la información de otros dispositivos (I:. E iPhone, iPad, Kindle, Nook, etc).";
	public static String registration_txt2 = "También recibirá un <B>paquete de $ 300 novia</B> y un <B>planificador de bodas GRATIS</B> cortesía de plannerportal.example.";
	public static String existing_user_txt = "<B>Usuario Existente?</B><U> Inicia sesión en el</U>";
	public static String final_step_header = "Paso Final";
	public static String final_step_txt = "Por favor, introduzca la ubicación de su boda para que podamos encontrar proveedores en su área.";
	public static String final_step_check_text = "Por favor, envíenme ofertas especiales de los proveedores en mi área.";
	public static String final_country_txt = "País:";
	public static String final_city_txt = "Ciudad:";
	public static String final_state_zip_txt="Estado/Código Postal:";
	public static String main_menu_txt = "Menú Principal";
	public static String main_menu_ultimate_txt = "Las herramientas de planificación Ultimate";
	public static String budget_txt = "Presupuesto";
	public static String check_list_txt = "Lista de verificación";
	public static String search_vendor_txt = "Los vendedores de la búsqueda";
	public static String my_vendors_txt = "Mis proveedores";
	public static String guest_list_txt = "Lista de invitados";
	public static String seating_chart_txt = "Mapa de Asientos";
	public static String rsvp_txt = "RSVP";
	public static String planning_guide_txt = "Guía de planificación";
	public static String my_journal_txt = "Mi Diario";
	public static String photos_txt = "Fotos";
	public static String wedding_blogs_txt = "Blogs de boda";
	public static String wedding_store_txt = "Boda de la tienda";
	public static String sync_txt = "Sincronizar";
	public static String send_print_txt = "Imprimir";
	public static String total_budget_header_txt = "Presupuesto total";
	public static String update_txt = "Actualizar";
	public static String category_txt = "Categoría";
	public static String typical_txt = "Típico";
	public static String actual_txt = "Real";
	public static String budget_list_header_txt = "Lista de Presupuesto";
	public static String budget_item_txt = "Nombre del elemento";
	public static String cancel_txt = "Cancelar";
	public static String add_budget_header_txt = "Inserte partida presupuestaria";
	public static String chklist_timeframe_txt = "Seleccione un marco de tiempo.";
	public static String chklist_category_header_txt = "Cosas que hacer";
	public static String add_txt = "Añadir";
	public static String done_txt = "Hecho";
	public static String find_txt = "Encontrar";
	public static String item_description_header_txt = "Inserte Descripción del artículo";
	public static String item_description_txt = "Descripción del producto";
	public static String search_vendor_title_txt = "Los vendedores de la búsqueda";
	public static String wedding_vendors_in_txt = "Vendedores de la boda en o cerca de...";
	public static String choose_category = "Elige una categoría:";
	public static String guest_list_header_txt = "Lista de invitados";
	public static String sortby_txt = "Ordenar por:";
	/**
	 * Side_txt starts with a capital letter, unlike its lowercase neighbours, so references must
	 * use that exact case.
	 */
	public static String first_txt = "primero";
	public static String last_txt = "pasado";
	public static String Side_txt = "lado";
	public static String guestname_txt = "Nombre del Invitado";
	public static String child_txt = "niño";
	/**
	 * addGuest_txt and add_guest_txt (declared further down) are separate fields holding different
	 * text, so the similar names are easy to confuse.
	 */
	public static String addGuest_txt = "+invitado";
	public static String assign_guest_to_txt = "Asignar a los huéspedes a las tablas.";
	public static String guest_name_txt = "Nombre del Invitado";
	public static String table_txt = "Tabla #";
	public static String add_table_txt = "Agregar tabla";
	public static String view_table_txt = "ver Tabla";
	public static String my_tables_txt = "Mis cuadros";
	public static String seating_sel_a_table_txt = "Seleccione una tabla para:";
	public static String table_name_txt = "Nombre de la tabla";
	public static String seats_txt = "Asientos";
	public static String seated_txt = "Sentado";
	public static String total_seats_txt = "Total de Asientos";
	public static String edit_table_info = "Editar información de la Tabla";
	public static String table_no_txt = "Cuadro N º:";
	public static String no_seats_txt = "N º de plazas:";
	public static String assigned_txt = "Asignado:";
	/**
	 * Wrapped in <u> markup. The same title appears in upgrade_book1_txt (in <b> tags) and
	 * info_img_txt1 (with a capital O), so a change of title touches all three fields.
	 */
	public static String planning_guide_header_txt = "<u>El planificador de la boda Ultimate y organizador</u>";
	
	/**
	 * This is the only final member, but final fixes only the array reference: an assignment such
	 * as PLANNING_GUIDE_LIST[0] = "x" still compiles and changes the shared list. It has 16
	 * entries, from index 0 "Introducción" to index 15 "Asuntos Legales". Inserting an entry
	 * shifts every later index by one, so any code that pairs an index with a section depends on
	 * this order.
	 */
	public static final String[] PLANNING_GUIDE_LIST = {
		"Introducción",
		"Ceremonia",
		"Atuendo",
		"Fotografía",
		"Videografía",
		"Estacionario",
		"Recepción",
		"Música",
		"Panadería",
		"Flores",
		"Decoración",
		"Transporte",
		"Artículos De Alquiler",
		"Regalo",
		"Partes",
		"Asuntos Legales"
	};

	public static String totalguests_txt = "Los clientes totales:";
	public static String invite_txt = "Invita";
	public static String sent_txt = "Enviado";
	public static String attending_txt = "Asistir";
	public static String yes_txt = "Sí";
	public static String no_txt = "No";
	public static String send_print_select_txt = "Seleccione las herramientas que le gustaría "+'"'+"Enviar/Imprimir"+'"'+" o "+'"'+"Seleccionar todo"+'"';
	public static String select_all_txt = "Seleccionar Todo";
	public static String upgrade_header_txt = "Actualizaciones";
	public static String upgrade_bestselling_txt = "<b>Libros más vendidos:</b>";
	public static String upgrade_book1_txt = "<b>El planificador de la boda Ultimate y organizador</b>";
	public static String upgrade_book2_txt = "<b>Planeamiento de la boda Fácil Plus</b>";
	public static String upgrade_book3_txt = "<b>Novio y Novia Challenge</b>";
	public static String upgrade_book1_desc_txt = "Organízate con el planificador de la boda de mayor venta en América del Norte.";
	public static String upgrade_book2_desc_txt = "Utilice la información más actualizada y completa guía para planificar su boda de ensueño.";
	public static String upgrade_book3_desc_txt = "Averigüe cuánto ou saber acerca de su nuevo cónyuge con este juego divertido y gracioso!";
	/**
	 * upgrade_book5_desc_txt to upgrade_book8_desc_txt each pack a bold title, a <br> break and a
	 * description into one string. The first three descriptions hold only body text, and their
	 * titles sit in the separate upgrade_book1_txt to upgrade_book3_txt fields.
	 */
	public static String upgrade_book5_desc_txt = "<b>Intervalo del temporizador: <br>Entrenamiento y Pro Fitness</b><br>Descargar la aplicación perfecta para su rutina de ejercicios. Incluye un reproductor de música!.";
	public static String upgrade_book6_desc_txt = "<b>Tanto la foto de la Navidad</b><br>Agregar adornos festivos a las fotos de sus vacaciones. Incluye marcos de fotos y carteles de vacaciones!";
	public static String upgrade_book7_desc_txt = "<b>Halloween de mí</b><br>Girar una foto corriente en una escena horrible con decoraciones perfectamente horribles.";
	public static String upgrade_book8_desc_txt = "<b>FU-Rant, Vent y sácale</b><br>Transforma tus fotos con el effects.Blowing hilarante desviado .....";
	
	public static String upgrade_sample_deco_txt = "Decoraciones de la muestra:";
	public static String upgrade_view_details_txt = "<u>Ver más detalles ></u>";
	public static String upgrade_must_have_txt = "<b>Que debe tener aplicaciones:</b>";
	public static String upgrade_buy_book_txt = "Comprar Libro";
	public static String upgrade_buy_ebook_txt = "Comprar eBook";
	public static String upgrade_txt_free_buy = "Compra Gratis";
	public static String add_guest_txt = "Añadir Invitado";
	public static String main_guest_txt = "Invitado principal";
	public static String first_name_txt = "Nombre";
	public static String last_name_txt = "apellido";
	public static String bride_ckhtxt = "novia";
	public static String groom_ckhtxt = "novio";
	public static String edit_guest_header_txt = "Editar lista de invitados";
	
	/**
	 * Each element is a fragment, not a separate message: this two-element array is one sentence
	 * split in the middle. account_popupData2 has the same second element, "y el tiempo.".
	 */
	public static String[] account_popupData1 ={
				"Por favor, introduzca la fecha de la boda",
				"y el tiempo."
				};
	public static String[] account_popupData2 ={
		"Por favor, introduzca una fecha válida",
		"y el tiempo."
		};
	public static String[] account_popupData3 ={
		"Usted debe introducir un nombre de pila."
		};
	public static String[] account_popupData4 ={
		"Usted debe introducir un apellido."
		};
	/**
	 * The first element evaluates to: Introduzca su "Presupuesto Total" y. The element " " holding
	 * a single space still counts, so the array has 8 elements and any loop over it visits the
	 * spacer too.
	 */
	public static String[] budget_popupData ={
		"Introduzca su "+'"'+"Presupuesto Total"+'"'+" y",
		"seleccione "+'"'+"Actualización"+'"'+" para calcular",
		"cuánto debe gastar en",
		"cada categoría de la boda.",
		" ",
		"A continuación, seleccione una categoría",
		"para ver los elementos típicos",
		"dentro de esa categoría."
		};
	/**
	 * The amount is literal text inside this one-element array, so a different minimum has to be
	 * written into this string.
	 */
	public static String[] budget_range_popupData ={
		"Por favor, introduzca un presupuesto de al menos $ 200 o más."
		};
	/**
	 * The blank line after the last element inside the braces has no effect, so the array still
	 * has three elements.
	 */
	public static String[] budget_category_poupData ={
		"Seleccione cualquier elemento para entrar/editar",
		"el "+'"'+"presupuesto"+'"'+" cantidad reservada",
		"y la actual "+'"'+"cantidad"+'"'+" pasó"
		
		};
	/**
	 * Uses "" as its spacer element, where budget_popupData uses " ". Both count as elements, but
	 * the empty one has length 0 and the other length 1, which matters to any code that tests
	 * fragments for emptiness.
	 */
	public static String[] checklist_popupData ={
		"Seleccione un marco de tiempo para ver la",
		"lista de "+'"'+"las cosas qué hacer"+'"'+ " dentro de",
		"ese marco de tiempo",
		"",
		"Un marco de tiempo se activará",
		"utomáticamente apagado una vez que",
		"hayas completado todo lo posible para",
		"hacerlo dentro de ese marco de tiempo."
		};
	public static String[] checklist_category_popupData ={
		"Seleccione los elementos que les",
		"marque a medida que los complete.",
		"",
		"Para agregar un nuevo elemento",
		"al marco de tiempo, seleccione "+'"'+"Añadir"+'"'+".",
		"",
		"Para eliminar un elemento del",
		"marco elemento, seleccione "+'"'+"Edición"+'"'+"."
		};
	public static String[] main_guestlist_popupData ={
		"Para añadir un nuevo invitado",
		"seleccione "+'"'+"Añadir Invitado."+'"',
		"",
		"Para quitar un invitado de",
		"su lista, seleccionar "+'"'+"editar."+'"',
		"",
		"Para cambiar la información de un huésped,",
		"seleccionar su/su nombre."
		};
	/**
	 * Each element starting with the • bullet opens a new point, and the elements after it
	 * continue that point. The concatenation "+'"'+"+"+'"'+" puts a quoted plus sign into the
	 * text, giving: • O bien, seleccione la "+" icono para agregar.
	 */
	public static String[] addguest_popupData ={
			"Para agregar un invitado",
			"",
			"• Escriba su / su nombre en el",
			"campos siempre.",
			"",
			"• O bien, seleccione la "+'"'+"Contactos"+'"'+" icono",
			"para buscar en su lista de contactos.",
			"",
			"• O bien, seleccione la "+'"'+"+"+'"'+" icono para agregar",
			"a los nuevos invitados a tus contactos",
			"lista.",
			"",
			"Para agregar un complemento de la",
			"invitado, seleccione el "+'"'+"añadir"+'"'+" botón."
			};
	public static String[] my_vendor_popupData ={
			"Para agregar un proveedor de la boda :",
			"",
			"• Seleccione la lista de contactos.",
			"",
			"• O bien, seleccione la carpeta "+'"'+"+"+'"'+" para agregar un nuevo proveedor a su lista de contactos."
			};
	/**
	 * The last element begins with the char '"'. The result is still a String because the next
	 * operand, "Sí", is a String, and the element reads "Sí" o "No" with the quotes included. Two
	 * chars added first, as in '"'+'"', would instead give an int.
	 */
	public static String[] rsvp_popupData ={
			"Aquí usted puede seleccionar a los",
			"invitados que han sido invitados, y",
			"si se han RSVP'd",
			'"'+"Sí"+'"'+" o "+'"'+"No"+'"'
			};
	public static String[] seating_chart_popupData ={
			"Para asignar un invitado a una tabla,",
			"seleccione el nombre del invitado. Esto",
			"le llevará a la pantalla "+'"'+"Mi Tablas"+'"'+",",
			"donde se puede seleccionar",
			"una tabla para el huésped."
			};
	
	public static String[] search_vendor_popupData ={
			"Para cambiar el área de búsqueda, haga",
			"clic en Editar en la pantalla de inicio y",
			"cambiar su lugar de boda."
			};
	/**
	 * Uses the escape \" for quotes inside the literal, which yields the same characters as the
	 * '"' concatenation used elsewhere. Unlike most arrays here, each non-empty element is a full
	 * sentence.
	 */
	public static String[] add_table_popupData = {
			"Para asignar esta invitado a una tabla, seleccione la tabla deseada.",
			"",
			"Para editar el nombre de la tabla y/o el número de asientos, seleccione la flecha a la derecha.",
			"",
			"Para agregar una nueva tabla, seleccione la opción \"Agregar tabla\" botón."
		};
	public static String[] edit_table_popupData_A = {
			"Hay más personas asignadas",
			"a esta tabla. Para reducir",
			"el número de asientos,",
			"reasignar algunos de los",
			"invitados a esta mesa"
	};
	public static String[] edit_table_popupDta = {
		"Aquí puedes cambiar el nombre",
		"de la tabla, así como",
		"el número de escaños."
	};
	/**
	 * The closing element is built with '"' concatenation and puts the period inside the quotes,
	 * so it reads "Herramientas De Mi Boda." with the period quoted.
	 */
	public static String[] send_print_popupData = {
		"Para imprimir los datos,",
		"por favor ingrese a su cuenta en",
		"www.plannerportal.example",
		"utilizando el e-mail y la contraseña",
		"que utilizó durante el registro de esta",
		"Aplicación y haga clic en",
		'"'+"Herramientas De Mi Boda."+'"'
	};

	/**
	 * connection_popupData1 to connection_popupData3 are arrays even when they hold one element.
	 * This gives them the same String[] type as the longer popup texts, so a single code path
	 * taking a String[] can show any of them.
	 */
	public static String[] connection_popupData1 = {
		"Tiempo de espera de conexión."
	};
	public static String[] connection_popupData2 = {
		"Hay un problema de procesamiento de su solicitud.",
		"Por favor, inténtelo después de un tiempo."
	};
	public static String[] connection_popupData3 = {
		"La conectividad móvil está desactivado."
	};
	
	public static String[] email_format_popupData = {
		"El formato del correo electrónico que",
		"has introducido no es correcto.",
		"Por favor, introduzca una dirección",
		"de correo electrónico válida."
	};
	public static String[] password_popupData = {
		"Su contraseña debe tener",
		"al menos 6 caracteres.",
		"Por favor, inténtelo de nuevo."
	};
	public static String[] invalid_user_popupData = {
		"El correo electrónico no está registrada",
		"como una novia o el novio."
	};
	public static String[] invalid_email_popupData = {
		"El correo electrónico no es en nuestro sistema.",
		"Por favor, inténtelo de nuevo."
	};
	public static String[] invalid_password_popupData = {
		"La contraseña que ha introducido es",
		"incorrecto. Por favor, inténtelo de nuevo."
	};
	public static String[] unknown_prob_popupData = {
		"Problema desconocido.",
		"Por favor, inténtelo de nuevo."
	};
	/**
	 * The third element is the only one here that begins with a space. Fragments joined without
	 * separators therefore still get a space before "web", while joining with a space produces
	 * two.
	 */
	public static String[] reg_popupData ={
		"Esa dirección de correo electrónico ya está",
		"registrado en uno de los sitios",
		" web de nuestros hermanos, vowcenter.example",
		"o plannerportal.example.",
		"",
		"Por favor, inicie sesión en esta aplicación con la",
		"dirección de correo electrónico y la contraseña",
		"registrados en cada sitio."
		};
	public static String[] final_step_popupData ={
		"Por favor,indique el país y el estado/código postal."
		};
	/**
	 * Uses \" escapes around Sync, and each of its two elements is a complete sentence rather than
	 * a line fragment.
	 */
	public static String[] trial_popupData ={
		"Para utilizar todas las herramientas de planificación de bodas grandes en esta aplicación, por favor obtener la versión completa.",
		"Para transferir los datos de esta aplicación a la versión completa, por favor haga clic en \"Sync\" ahora."
		};
	/**
	 * Only the first element carries <B> markup. The array has 16 elements, three of them empty
	 * spacers, so the message text occupies 13 elements.
	 */
	public static String[] sync_popupData ={
		"<B>Sincronización con plannerportal.example</B>",
		"",
		"Seleccione "+'"'+"Sync"+'"'+" para combinar los datos de",
		"esta aplicación con los datos",
		"de su plannerportal.example",
		"cuenta.",
		"",
		"Esto le permitirá hacer copias de",
		"seguridad y acceder a su información sobre",
		"plannerportal.example, así como de otros",
		"dispositivos (por ejemplo,.",
		"iPod, Nook, Kindle, y la mayoría",
		"dispositivos Android).",
		"",
		"Este proceso puede tardar",
		"varios minutos en completarse."
		};
	/**
	 * Five fragments, none with markup or spacers. The first, "Por favor,", is a fragment that
	 * continues into the next element.
	 */
	public static String[] syncing_popupData = {
		"Por favor,",
		"espere que sus datos están sincronizando",
		"con plannerportal.example",
		"Este proceso puede tardar varios minutos,",
		"por favor, sea paciente."
		};
	public static String close_txt = "Cerrar";
	public static String loading_txt = "Cargando...";
	public static String info_header = "Info";
	public static String rate_us_txt = "Tasa De Nosotros";
	public static String info_desc_kind = "Recuerde que debe ser bueno. (Nos gustan las estrellas.)";
	public static String info_send_us_feedback = "Envíenos sus Comentarios";
	public static String info_feedback_desc = "Queremos saber de usted para que podamos hacer nuestro mejor esfuerzo.";
	public static String info_share_txt = "Compartir esta Aplicación";
	public static String info_share_desc = "Adelante, pasa la voz!";	
	public static String info_img_txt1 = "El planificador de la boda Ultimate y Organizador";	
	public static String info_img_txt2 = "es la planificación de la boda más vendido reservas de América del Norte. Esta aplicación es el compañero perfecto para este libro.";
	/**
	 * Holds a <br> tag and the &copy; entity, which become a line break and a symbol only under
	 * HTML rendering.
	 */
	public static String info_img_txt3 = "Derechos De Autor &copy; 2012 vowcenter.example<br>Todos Los Derechos Reservados.";
	/**
	 * One long string with a single <b> label. The lettered clauses of the disclaimer all live in
	 * this one field, so the legal text can only be replaced as a whole.
	 */
	public static String info_disclaimer = "<b>Renuncia: </b> Al usar este producto, el cliente deberá indemnizar, defender y mantener inofensiva vowcenter.example, sus funcionarios, directores, accionistas, empleados y agentes, de y contra cualquier y toda pérdida, costos, daños, lesiones y las evaluaciones ya sea emocional o físico, y cualquier otros gastos (incluyendo pero no limitado a razonables de abogados 'los honorarios y costas), reclamaciones (si el tiempo penal o civil), y los pasivos derivados de las denuncias o reclamaciones del Cliente (a) por negligencia grave, (b) dolo, (C) el mal uso de esta aplicación. (d) no cumplir con todas las normas estatales y las leyes federales aplicables al Cliente, incluyendo, pero sin limitarse a, las leyes relativas a la privacidad del consumidor. vowcenter.example no hace ninguna demanda de ningún tipo y por lo tanto no es responsable de la interpretación o la utilización de este producto. En el uso este producto se lo hace bajo su propio riesgo y renuncia específicamente a cualquier derecho de hacer cualquier reclamo en contra de vowcenter.example.";
	public static String info_buythis_txt = "Comprar Este Libro!";

	/**
	 * Unlike every other member, popupData is neither static nor public. It belongs to each
	 * Spanish object, is visible only to code in this package, and is rebuilt each time an object
	 * is created. Its three elements are English and carry the same meaning as
	 * email_format_popupData.
	 */
	String[] popupData ={
		"The format of the email you",
		"entered is incorrect",
		"Please enter a valid email."
	};

}
