-- Content database: schema and data set, in English (en) and Spanish (es).
-- AssetFlingLocalDb runs this script statement by statement: every statement ends with ';' at the
-- end of a line, and lines starting with '--' are comments. List columns hold comma-separated ids.
-- Book statuses: public, soon (announced), hidden (reachable by id only), ab_test_superbook.
-- Text episodes: paragraphs are separated by '|'. A journey image with crystal_price 0 is never locked.

DROP TABLE IF EXISTS books;
CREATE TABLE books (
    id TEXT NOT NULL,
    locale TEXT NOT NULL,
    status TEXT NOT NULL,
    title TEXT NOT NULL,
    description TEXT NOT NULL DEFAULT '',
    image TEXT NOT NULL DEFAULT '',
    categories TEXT NOT NULL DEFAULT '',
    tags TEXT NOT NULL DEFAULT '',
    price_id TEXT,
    has_text INTEGER NOT NULL DEFAULT 0,
    has_audio INTEGER NOT NULL DEFAULT 0,
    for_newbies INTEGER NOT NULL DEFAULT 0,
    is_new INTEGER NOT NULL DEFAULT 0,
    sort_order INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (id, locale)
);

DROP TABLE IF EXISTS categories;
CREATE TABLE categories (
    id TEXT NOT NULL,
    locale TEXT NOT NULL,
    status TEXT NOT NULL,
    title TEXT NOT NULL,
    image TEXT NOT NULL DEFAULT '',
    is_main INTEGER NOT NULL DEFAULT 0,
    is_onboarding INTEGER NOT NULL DEFAULT 0,
    sort_order INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (id, locale)
);

DROP TABLE IF EXISTS collections;
CREATE TABLE collections (
    id TEXT NOT NULL,
    locale TEXT NOT NULL,
    status TEXT NOT NULL,
    title TEXT NOT NULL,
    books TEXT NOT NULL DEFAULT '',
    sort_order INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (id, locale)
);

DROP TABLE IF EXISTS authors;
CREATE TABLE authors (
    book_id TEXT NOT NULL,
    name TEXT,
    is_text INTEGER NOT NULL DEFAULT 0,
    sort_order INTEGER NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS shortz_series;
CREATE TABLE shortz_series (
    id TEXT NOT NULL,
    locale TEXT NOT NULL,
    title TEXT NOT NULL,
    is_public INTEGER NOT NULL DEFAULT 0,
    sort_order INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (id, locale)
);

DROP TABLE IF EXISTS shortz_collections;
CREATE TABLE shortz_collections (
    id TEXT NOT NULL,
    locale TEXT NOT NULL,
    title TEXT NOT NULL,
    series_ids TEXT NOT NULL DEFAULT '',
    sort_order INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (id, locale)
);

DROP TABLE IF EXISTS text_episodes;
CREATE TABLE text_episodes (
    book_id TEXT NOT NULL,
    locale TEXT NOT NULL,
    episode_index INTEGER NOT NULL,
    title TEXT NOT NULL,
    paragraphs TEXT NOT NULL,
    PRIMARY KEY (book_id, locale, episode_index)
);

DROP TABLE IF EXISTS text_journey_images;
CREATE TABLE text_journey_images (
    book_id TEXT NOT NULL,
    locale TEXT NOT NULL,
    episode_index INTEGER NOT NULL,
    image_index INTEGER NOT NULL,
    title TEXT NOT NULL,
    image TEXT NOT NULL,
    crystal_price INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (book_id, locale, episode_index, image_index)
);

DROP TABLE IF EXISTS book_series;
CREATE TABLE book_series (
    book_id TEXT NOT NULL PRIMARY KEY,
    series_id TEXT NOT NULL,
    series_index INTEGER NOT NULL
);

INSERT INTO books (id, locale, status, title, description, image, categories, tags, price_id, has_text, has_audio, for_newbies, is_new, sort_order) VALUES
    ('salt-road', 'en', 'public', 'The Salt Road', 'Two traders cross the salt flats before the rains.', 'covers/salt-road.png', 'romance,adventure', 'journey,desert', 'book_salt_road', 1, 1, 1, 0, 1),
    ('winter-orchard', 'en', 'public', 'The Winter Orchard', 'A family keeps an orchard alive through one hard winter.', 'covers/winter-orchard.png', 'romance', 'winter,family', NULL, 1, 0, 1, 1, 2),
    ('night-archive', 'en', 'public', 'The Night Archive', 'A librarian finds letters that were never sent.', 'covers/night-archive.png', 'mystery,adventure', 'library,letters', 'book_night_archive', 1, 1, 0, 1, 3),
    ('glass-harbor', 'en', 'soon', 'Glass Harbor', 'A harbor town where every window remembers.', 'covers/glass-harbor.png', 'mystery', 'sea,town', NULL, 0, 1, 0, 0, 4),
    ('unlisted-draft', 'en', 'hidden', 'Unlisted Draft', 'A story kept out of the shelves.', 'covers/unlisted-draft.png', 'romance', 'draft', NULL, 1, 0, 0, 0, 5),
    ('super-book', 'en', 'ab_test_superbook', 'Super Book', 'Shown only in an A/B test.', 'covers/super-book.png', 'romance', 'test', NULL, 1, 1, 0, 0, 6),
    ('salt-road', 'es', 'public', 'El camino de la sal', 'Dos comerciantes cruzan el salar antes de las lluvias.', 'covers/salt-road.png', 'romance,adventure', 'viaje,desierto', 'book_salt_road', 1, 1, 1, 0, 1),
    ('winter-orchard', 'es', 'public', 'El huerto de invierno', 'Una familia mantiene vivo su huerto durante un invierno duro.', 'covers/winter-orchard.png', 'romance', 'invierno,familia', NULL, 1, 0, 1, 1, 2),
    ('night-archive', 'es', 'public', 'El archivo nocturno', 'Una bibliotecaria encuentra cartas que nunca se enviaron.', 'covers/night-archive.png', 'mystery,adventure', 'biblioteca,cartas', 'book_night_archive', 1, 1, 0, 1, 3),
    ('glass-harbor', 'es', 'soon', 'Puerto de cristal', 'Un pueblo de puerto donde cada ventana recuerda.', 'covers/glass-harbor.png', 'mystery', 'mar,pueblo', NULL, 0, 1, 0, 0, 4),
    ('unlisted-draft', 'es', 'hidden', 'Borrador sin publicar', 'Una historia fuera de las estanterías.', 'covers/unlisted-draft.png', 'romance', 'borrador', NULL, 1, 0, 0, 0, 5),
    ('super-book', 'es', 'ab_test_superbook', 'Superlibro', 'Solo en una prueba A/B.', 'covers/super-book.png', 'romance', 'prueba', NULL, 1, 1, 0, 0, 6);

INSERT INTO categories (id, locale, status, title, image, is_main, is_onboarding, sort_order) VALUES
    ('romance', 'en', 'public', 'Romance', 'categories/romance.png', 1, 1, 1),
    ('mystery', 'en', 'public', 'Mystery', 'categories/mystery.png', 1, 1, 2),
    ('adventure', 'en', 'public', 'Adventure', 'categories/adventure.png', 0, 0, 3),
    ('archive', 'en', 'hidden', 'Archive', 'categories/archive.png', 0, 0, 4),
    ('romance', 'es', 'public', 'Romance', 'categories/romance.png', 1, 1, 1),
    ('mystery', 'es', 'public', 'Misterio', 'categories/mystery.png', 1, 1, 2),
    ('adventure', 'es', 'public', 'Aventura', 'categories/adventure.png', 0, 0, 3),
    ('archive', 'es', 'hidden', 'Archivo', 'categories/archive.png', 0, 0, 4);

INSERT INTO collections (id, locale, status, title, books, sort_order) VALUES
    ('featured', 'en', 'public', 'Featured', 'night-archive,salt-road,glass-harbor', 1),
    ('new', 'en', 'public', 'Fact-based stories', 'winter-orchard', 2),
    ('retired', 'en', 'hidden', 'Retired', 'unlisted-draft', 3),
    ('featured', 'es', 'public', 'Destacados', 'night-archive,salt-road,glass-harbor', 1),
    ('new', 'es', 'public', 'Historias reales', 'winter-orchard', 2),
    ('retired', 'es', 'hidden', 'Retirados', 'unlisted-draft', 3);

INSERT INTO authors (book_id, name, is_text, sort_order) VALUES
    ('salt-road', 'Ines Marlow', 1, 1),
    ('salt-road', 'Tomas Reed', 0, 2),
    ('winter-orchard', 'Clara Vey', 1, 1),
    ('night-archive', 'Odile Brandt', 1, 1),
    ('night-archive', 'Sam Ortega', 0, 2),
    ('glass-harbor', 'Rui Calder', 0, 1);

INSERT INTO shortz_series (id, locale, title, is_public, sort_order) VALUES
    ('lighthouse-nights', 'en', 'Lighthouse Nights', 1, 1),
    ('last-courier', 'en', 'The Last Courier', 1, 2),
    ('pilot-cut', 'en', 'Pilot Cut', 0, 3),
    ('lighthouse-nights', 'es', 'Noches del faro', 1, 1),
    ('last-courier', 'es', 'El último mensajero', 1, 2),
    ('pilot-cut', 'es', 'Corte piloto', 0, 3);

INSERT INTO shortz_collections (id, locale, title, series_ids, sort_order) VALUES
    ('top', 'en', 'Top series', 'last-courier,lighthouse-nights', 1),
    ('top', 'es', 'Series destacadas', 'last-courier,lighthouse-nights', 1);

INSERT INTO text_episodes (book_id, locale, episode_index, title, paragraphs) VALUES
    ('salt-road', 'en', 0, 'The Edge of the Flats', 'Mara tied the last sack of salt to the cart as the sun came up.|Across the white ground, the road was only a line of stones.|Tomas checked the sky and said they had three days before the rains.'),
    ('salt-road', 'en', 1, 'The Dry Well', 'On the second night they reached the well, and it was dry.|Mara lowered the bucket anyway and heard it hit sand.|Tomas unrolled the old map and found a second well to the east.'),
    ('winter-orchard', 'en', 0, 'First Frost', 'The first frost came early and silvered every branch.|Clara wrapped the young trees in sacking while her father lit the stoves.|By morning only two of the trees had lost their leaves.'),
    ('winter-orchard', 'en', 1, 'The Long Night', 'In January the cold stayed for a week without a break.|The family took turns watching the stoves through the night.|When the thaw came, the buds on the oldest tree were still green.'),
    ('night-archive', 'en', 0, 'The Locked Drawer', 'Odile found the key taped under the reading desk.|It opened a drawer that was on no list of the archive.|Inside lay forty letters, sealed, stamped and never sent.'),
    ('night-archive', 'en', 1, 'The First Letter', 'The first letter was addressed to a street that no longer existed.|Its writer asked for forgiveness but did not say for what.|Odile put it back and wrote the date in her notebook.'),
    ('unlisted-draft', 'en', 0, 'A Note', 'This draft was kept off the shelves.|It opens with a letter on a kitchen table.|Nobody in the house admits to writing it.'),
    ('unlisted-draft', 'en', 1, 'The Reply', 'The reply arrives a week later.|It is written in the same hand.|The house goes quiet.'),
    ('super-book', 'en', 0, 'Opening', 'A test story for a test shelf.|Its first page is short.|Its second page is shorter.'),
    ('super-book', 'en', 1, 'Closing', 'The test ends here.|The shelf is put away.|Nothing else happens.'),
    ('salt-road', 'es', 0, 'El borde del salar', 'Mara ató el último saco de sal al carro cuando salía el sol.|Sobre la tierra blanca, el camino era solo una línea de piedras.|Tomás miró el cielo y dijo que tenían tres días antes de las lluvias.'),
    ('salt-road', 'es', 1, 'El pozo seco', 'La segunda noche llegaron al pozo, y estaba seco.|Mara bajó el cubo de todos modos y lo oyó chocar con la arena.|Tomás desenrolló el viejo mapa y encontró otro pozo al este.'),
    ('winter-orchard', 'es', 0, 'La primera helada', 'La primera helada llegó pronto y plateó cada rama.|Clara envolvió los árboles jóvenes en arpillera mientras su padre encendía las estufas.|Por la mañana solo dos árboles habían perdido sus hojas.'),
    ('winter-orchard', 'es', 1, 'La noche larga', 'En enero el frío se quedó una semana sin tregua.|La familia se turnó para vigilar las estufas durante la noche.|Cuando llegó el deshielo, los brotes del árbol más viejo seguían verdes.'),
    ('night-archive', 'es', 0, 'El cajón cerrado', 'Odile encontró la llave pegada bajo la mesa de lectura.|Abría un cajón que no figuraba en ninguna lista del archivo.|Dentro había cuarenta cartas, cerradas, selladas y nunca enviadas.'),
    ('night-archive', 'es', 1, 'La primera carta', 'La primera carta iba dirigida a una calle que ya no existía.|Quien la escribió pedía perdón, pero no decía por qué.|Odile la devolvió a su sitio y anotó la fecha en su cuaderno.'),
    ('unlisted-draft', 'es', 0, 'Una nota', 'Este borrador quedó fuera de las estanterías.|Empieza con una carta sobre la mesa de la cocina.|Nadie en la casa admite haberla escrito.'),
    ('unlisted-draft', 'es', 1, 'La respuesta', 'La respuesta llega una semana después.|Está escrita con la misma letra.|La casa se queda en silencio.'),
    ('super-book', 'es', 0, 'Apertura', 'Una historia de prueba para un estante de prueba.|Su primera página es corta.|La segunda es aún más corta.'),
    ('super-book', 'es', 1, 'Cierre', 'La prueba termina aquí.|El estante se guarda.|No pasa nada más.');

INSERT INTO text_journey_images (book_id, locale, episode_index, image_index, title, image, crystal_price) VALUES
    ('salt-road', 'en', 0, 0, 'The salt flats', 'journeys/salt-road-flats.png', 0),
    ('salt-road', 'en', 0, 1, 'The cart at dawn', 'journeys/salt-road-cart.png', 40),
    ('salt-road', 'es', 0, 0, 'El salar', 'journeys/salt-road-flats.png', 0),
    ('salt-road', 'es', 0, 1, 'El carro al amanecer', 'journeys/salt-road-cart.png', 40);

INSERT INTO book_series (book_id, series_id, series_index) VALUES
    ('salt-road', 'salt-and-ink', 1),
    ('night-archive', 'salt-and-ink', 2);
