-- Content database: schema and data set, in English (en) and Spanish (es).
-- AssetFlingLocalDb runs this script statement by statement: every statement ends with ';' at the
-- end of a line, and lines starting with '--' are comments. List columns hold comma-separated ids.
-- Book statuses: public, soon (announced), hidden (reachable by id only), ab_test_superbook.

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
